/*
 * Queues coachmark overlays and shows them one at a time through one lazily created shared
 * instance. addCoachmark appends a request and calls checkCoachmarkToShow, which picks an entry
 * and schedules tryShowCoachmark after 500 ms. That call sets activeCoachmark, reports the action
 * finished, drops the entry and builds the overlay on the UI thread. When a shown, skipped or
 * failed coachmark ends, onCoachmarkClosed clears the flag and selects again, so the list drains
 * in turn.
 */
package com.personal.bandar.app.manager;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.delegate.ActionDelegate;
import com.personal.bandar.app.dto.action.ShowCoachmarkActionDTO;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;
import com.personal.bandar.app.utils.SharedPrefUtil;
import com.personal.bandar.app.view.ComponentView;

import g.k.a.a;

import java.util.ArrayList;
import java.util.List;

public class CoachmarkManager {
    /**
     * Preference key prefix: a coachmark with id "x" uses key "show_coachmark_x", and a true value
     * there means it was already shown and is skipped.
     */
    private final String PREFIX_COACHMARK_SAVE = "show_coachmark_";

    public class CoachmarkObj {
        public BandarActivity activity;
        public ShowCoachmarkActionDTO dto;
        public ComponentView component;
        public ActionDelegate delegate;

        public CoachmarkObj(BandarActivity activity, ShowCoachmarkActionDTO dto,
                            ComponentView component, ActionDelegate delegate) {
            this.activity = activity;
            this.dto = dto;
            this.component = component;
            this.delegate = delegate;
        }
    }

    private static CoachmarkManager instance;
    //SI EL COACHMARK ES DE PAGINA, SE ANCLA AL BARBUTTON, SINO, SE ANCLA AL COMPONENT
    private List<CoachmarkObj> coachmarkList;

    /**
     * True from the moment a coachmark is taken for showing until onCoachmarkClosed runs; while
     * true, checkCoachmarkToShow and tryShowCoachmark do nothing.
     */
    private boolean activeCoachmark;

    private CoachmarkManager() {
        coachmarkList = new ArrayList<>();
        activeCoachmark = false;
    }

    public static CoachmarkManager get() {
        if (instance == null) {
            instance = new CoachmarkManager();
        }

        return instance;
    }

    private void runCoachmark(CoachmarkObj coachmarkObj) {
        showCoachmark(coachmarkObj.activity, coachmarkObj.dto, coachmarkObj.component);
    }

    private void tryShowCoachmark(final CoachmarkObj coachmarkObj) {
        // checkCoachmarkToShow does not set the flag, so several delayed attempts can be pending.
        // One that fires while a coachmark is active, or while the activity has a request running,
        // returns and leaves its entry in the list for a later check.
        if (activeCoachmark || coachmarkObj.activity.requestIsRunning()) {
            return;
        }

        activeCoachmark = true;
        // The Thread is used only as a Runnable: runOnUiThread calls its run method, and it is
        // never started.
        final Thread t = new Thread(() -> runCoachmark(coachmarkObj));
        coachmarkObj.activity.runOnUiThread(t);
        // The delegate is told the action finished, and the entry is removed, as soon as showing
        // is scheduled, not when the user closes the coachmark.
        coachmarkObj.delegate.finishOk(coachmarkObj.activity, coachmarkObj.dto, coachmarkObj.component);
        coachmarkList.remove(coachmarkObj);
    }

    private void onCoachmarkClosed() {
        activeCoachmark = false;
        checkCoachmarkToShow();
    }

    private void postDelayedCoachmark(final CoachmarkObj coachmarkObj) {
        final Handler handler = new Handler();

        handler.postDelayed(() -> tryShowCoachmark(coachmarkObj), 500);
    }

    private void showCoachmark(BandarActivity activity, ShowCoachmarkActionDTO dto,
                               ComponentView component) {
        if (dto.coachmarkId != null) {
            // If this returns early, onCoachmarkClosed is posted so activeCoachmark is cleared and
            // later coachmarks can still run.
            if (SharedPrefUtil.get().getBoolean(PREFIX_COACHMARK_SAVE + dto.coachmarkId, false)) {
                new Handler().post(() -> onCoachmarkClosed());
                return;
            }

            // Marked as shown before display; the catch below sets it back to false if display
            // fails, so the coachmark can be tried again. Without an id, nothing is stored and it
            // shows every time it is queued.
            SharedPrefUtil.get().saveBoolean(PREFIX_COACHMARK_SAVE + dto.coachmarkId, true);
        }

        View coachmarkView = activity.getLayoutInflater().inflate(R.layout.coachmark_view, null);
        a coachmark = new a(activity);

        coachmark.u(coachmarkView);
        coachmark.y(false);
        coachmark.B(true);
        coachmark.z(() -> onCoachmarkClosed());

        // A null component means the coachmark targets the tab indicator at dto.tabIndex instead
        // of a view.
        if (component == null) {
            coachmark.w(activity.getTabIndicator(dto.tabIndex));
        } else {
            coachmark.w(component);
        }

        TextView title = (TextView) coachmarkView.findViewById(R.id.coachmark_view_title);
        TextView subtitle = (TextView) coachmarkView.findViewById(R.id.coachmark_view_subtitle);
        HtmlParseUtils.parseHtml(title, dto.title);
        HtmlParseUtils.parseHtml(subtitle, dto.subTitle);

        if (dto.backgroundColor != null) {
            coachmark.s(ColorUtils.getColor(dto.backgroundColor));
        }

        try {
            coachmark.C();
        } catch (WindowManager.BadTokenException e) {
            if (dto.coachmarkId != null) {
                SharedPrefUtil.get().saveBoolean(PREFIX_COACHMARK_SAVE + dto.coachmarkId, false);
            }
            new Handler().post(() -> onCoachmarkClosed());
        }
    }

    public void addCoachmark(BandarActivity activity, ShowCoachmarkActionDTO dto, ComponentView component,
                             ActionDelegate delegate) {
        this.coachmarkList.add(new CoachmarkObj(activity, dto, component, delegate));
        checkCoachmarkToShow();
    }

    public void checkCoachmarkToShow() {
        if (activeCoachmark) {
            return;
        }

        // Entries without a component come first, whatever their list order. Example: with [A:
        // component, tab 0; B: no component] and tab 0 selected, B is scheduled first and A after
        // B closes. Component entries run only when their tabIndex equals their activity's current
        // tab position; otherwise they wait.
        CoachmarkObj coachmarkToRun = null;

        //PRIMERO NOS FIJAMOS SI HAY ALGUNO QUE SOLAMENTE SE ANCLA AL TABINDICATOR
        for (CoachmarkObj coachmarkObj : coachmarkList) {
            if (coachmarkObj.component == null) {
                coachmarkToRun = coachmarkObj;
                break;
            }
        }

        if (coachmarkToRun != null) {
            postDelayedCoachmark(coachmarkToRun);
            return;
        }

        //BUSCAMOS DE ACUERDO A LA PAGINA QUE ESTA SELECCIONADA
        for (CoachmarkObj coachmarkObj : coachmarkList) {
            if (coachmarkObj.component != null &&
                    coachmarkObj.dto.tabIndex == coachmarkObj.activity.getTabPosition()) {
                coachmarkToRun = coachmarkObj;
                break;
            }
        }

        if (coachmarkToRun != null) {
            postDelayedCoachmark(coachmarkToRun);
            return;
        }
    }
}
