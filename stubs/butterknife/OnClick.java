// Stand-in for butterknife-annotations' OnClick (not on the class path): the code writes it
// both bare and with an id; the X_ViewBinding classes set the click listeners by hand.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    int[] value() default {};
}
