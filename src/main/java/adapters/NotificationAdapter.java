/*
 * Binds a list of notifications to rows. Each row is inflated from item_notification, and its
 * title and message views are filled from the list entry at that position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galredex.app.R;
import com.galredex.app.models.response.NotificationResponse;

import java.util.List;

/**
 * A row per notification with its title and message.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<NotificationResponse> list;
    public Context context;

    public NotificationAdapter(List<NotificationResponse> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough here because binding looks the text views up on
        // itemView each time instead of caching them.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false)) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder row, int position) {
        ((TextView) row.itemView.findViewById(R.id.txtTitle)).setText(list.get(position).getTitle());
        ((TextView) row.itemView.findViewById(R.id.txtMessage)).setText(list.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows. Binding never sees a position at or past this count, so
        // it needs no null check of its own.
        return list == null ? 0 : list.size();
    }
}
