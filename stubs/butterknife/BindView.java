// Stand-in for butterknife-annotations' BindView (not on the class path): the code writes it
// both bare (`@BindView`, views bound by hand in the X_ViewBinding classes) and with an id.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
