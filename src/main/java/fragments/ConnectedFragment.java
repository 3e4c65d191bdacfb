package fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galredex.app.R;

/**
 * Shown while connected; MainActivity writes the traffic counts into the two texts.
 */
public class ConnectedFragment extends Fragment {
    public TextView byteInText, byteOutText;

    public ConnectedFragment() {
        super(R.layout.fragment_connected);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        byteInText = view.findViewById(R.id.byteInText);
        byteOutText = view.findViewById(R.id.byteOutText);
    }
}
