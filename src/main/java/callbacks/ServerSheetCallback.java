/*
 * Watches the server bottom sheet's state and toggles the activity's bottomSheetTrigger view to
 * match.
 */
package callbacks;

import android.view.View;

import com.galredex.app.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Shows the server sheet's close handle only while the sheet is open.
 */
public class ServerSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public MainActivity activity;

    public ServerSheetCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View sheet, int state) {
        // Collapsed, hidden, dragging and settling all count as closed, so the handle is gone
        // while the sheet is moving.
        boolean open = state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_HALF_EXPANDED;
        activity.bottomSheetTrigger.setVisibility(open ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSlide(View sheet, float slideOffset) {
    }
}
