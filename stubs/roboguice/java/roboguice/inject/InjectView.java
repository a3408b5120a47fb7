// Stand-in for RoboGuice's @InjectView (the served RoboGuice 3 binds to android.app.Fragment, not androidx):
// marks a field that RoboFragment fills with the view of the given id.
package roboguice.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {

    int value();
}
