/*
 * Lists the servers in a RecyclerView and reads the activity's selectedServer to mark the current
 * one. A tap hands that row's server to the same activity's selectServer. The marker reflects the
 * selection only as of the last bind.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredex.app.MainActivity;
import com.galredex.app.R;
import com.galredex.app.models.response.ServerResponse;

import java.util.List;
import java.util.Objects;

/**
 * A row per server with its name; the selected one is marked, a tap connects to it.
 */
public class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ServerResponse.Data.Items> list;
    public MainActivity activity;

    public ServerListAdapter(List<ServerResponse.Data.Items> list, MainActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_server, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder row, int position) {
        // Each bind sets a fresh click listener on this row's server, so a recycled row never
        // keeps the server it showed before.
        ServerResponse.Data.Items server = list.get(position);
        ((TextView) row.itemView.findViewById(R.id.txtServerName)).setText(server.getName());
        // Compared by name, because the selected server may be a copy restored from JSON.
        boolean selected = activity.selectedServer != null && Objects.equals(activity.selectedServer.getName(), server.getName());
        // INVISIBLE rather than GONE keeps the marker's space, so rows do not shift width as the
        // selection moves.
        row.itemView.findViewById(R.id.selectedMarker).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        row.itemView.setOnClickListener(v -> activity.selectServer(server, true));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }
}
