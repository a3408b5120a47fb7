// Backend stand-in: the feature flag service's frontend API, the toggles that are on in the store.
package backend;

import java.util.ArrayList;
import java.util.List;

final class ToggleRoutes {
    private ToggleRoutes() {
    }

    static void register(Router r, Store s) {
        // the frontend API names only the toggles that are on; its answer has no envelope
        r.get("api/frontend", q -> {
            List<Object> toggles = new ArrayList<>();
            for (String name : s.toggles) toggles.add(Json.obj("name", name, "enabled", true));
            return Json.obj("toggles", toggles);
        });
    }
}
