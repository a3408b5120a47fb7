// Stand-in for RoboGuice's RoboFragment (the served RoboGuice 3 binds to android.app.Fragment, not androidx):
// an androidx Fragment whose @InjectView fields are filled from its view once the view exists.
package roboguice.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import roboguice.inject.InjectView;

public abstract class RoboFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (Class<?> c = getClass(); c != RoboFragment.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InjectView inject = field.getAnnotation(InjectView.class);
                if (inject != null) {
                    try {
                        field.setAccessible(true);
                        field.set(this, view.findViewById(inject.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
