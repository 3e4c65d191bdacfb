package fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galredex.app.MainActivity;
import com.galredex.app.R;
import com.galredex.app.models.response.ServerResponse;

/**
 * The home screen: connect button, server list button and the selected server's name.
 */
public class HomeFragment extends Fragment {
    public TextView serverName;

    public HomeFragment() {
        super(R.layout.fragment_home);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        serverName = view.findViewById(R.id.txtServerName);
        // MainActivity selects the server before this view exists, so show it now.
        showSelectedServer();
    }

    /** Shows the activity's selected server; does nothing while the fragment is not shown. */
    public void showSelectedServer() {
        if (serverName == null || !(getActivity() instanceof MainActivity)) {
            return;
        }
        ServerResponse.Data.Items server = ((MainActivity) getActivity()).selectedServer;
        serverName.setText(server == null ? "No server" : server.getName());
    }
}
