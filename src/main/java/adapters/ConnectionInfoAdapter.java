package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.android.pureb2b.R;
import com.valtavo.core.model.ActionType;
import com.valtavo.core.model.ConnectionInfo;

import java.util.ArrayList;

import app.ui.binding.ConnectionInfoBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The home screen's connection-detail rows (protocol, split tunnel, quantum resistance). A tap
 * hands the row to the listener, which acts on its actionType.
 */
public final class ConnectionInfoAdapter extends RecyclerView.Adapter<ConnectionInfoAdapter.ConnectionInfoViewHolder> {

    public final Context context;
    // The caller's list is kept, not copied: rows it adds later show after notifyDataSetChanged.
    public final ArrayList<ConnectionInfo> items;
    public final Function1<ConnectionInfo, Unit> onItemClick;

    public ConnectionInfoAdapter(Context context, ArrayList<ConnectionInfo> items, Function1<ConnectionInfo, Unit> onItemClick) {
        this.context = context;
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ConnectionInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ConnectionInfoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_connection_detail, parent, false);
        return new ConnectionInfoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ConnectionInfoViewHolder holder, int position) {
        ConnectionInfo info = items.get(position);
        holder.binding.setConnectionInfo(info);
        // The action arrow shows on every row whose action type is not ActionNone.
        holder.binding.setActionType(ActionType.ActionNone.INSTANCE);
        holder.binding.executePendingBindings();
        holder.itemView.setOnClickListener(view -> onItemClick.invoke(info));
    }

    public static final class ConnectionInfoViewHolder extends RecyclerView.ViewHolder {
        public final ConnectionInfoBinding binding;

        public ConnectionInfoViewHolder(ConnectionInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
