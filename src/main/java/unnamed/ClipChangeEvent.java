package unnamed;

/** Posted when the user confirms ApplyAllDialog: the selected clip's setting goes to every clip. */
public class ClipChangeEvent {
}
