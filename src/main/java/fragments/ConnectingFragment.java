/*
 * The connecting screen: it keeps a handle to the status text so MainActivity can write the
 * engine's state into it.
 */
package fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galredex.app.R;

/**
 * Shown while connecting; MainActivity writes the engine's state into statusText.
 */
public class ConnectingFragment extends Fragment {
    public TextView statusText;

    /**
     * The layout is passed to the Fragment constructor, so the framework inflates it and no
     * onCreateView override is needed.
     */
    public ConnectingFragment() {
        super(R.layout.fragment_connecting);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // statusText stays null until the view exists, so anything writing to it must wait until
        // the fragment has been shown.
        statusText = view.findViewById(R.id.statusText);
    }
}
