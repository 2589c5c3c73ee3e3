/*
 * Binds each row of a Cursor to an inflated list item showing a timestamp, a block or allow icon,
 * an underlined destination line, and a traffic summary. The col fields hold cursor column indexes
 * and the allowed, blocked and color fields hold text colors. The constructor leaves all of them
 * at zero, so the caller must set them before the first bindView. Numeric destinations are handed
 * to HostResolveTask, which later overwrites the destination text.
 */
package garvelix.ui;

import android.content.Context;
import android.database.Cursor;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.garvelix.Util;
import com.valtavo.android.pureb2b.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public final class ConnectionLogAdapter extends CursorAdapter {
    /**
     * Column indexes into the bound cursor, read by bindView.
     */
    public int colVersion;
    public int colProtocol;
    public int colDAddr;
    public int colDPort;
    public int colTime;
    public int colAllowed;
    public int colBlocked;
    public int colConnections;
    public int colRetries;
    public int colBytesSent;
    public int colBytesReceived;
    /**
     * Text colors for the destination line, chosen by the row's allowed value.
     */
    public int allowed;
    public int blocked;
    public int color;

    public ConnectionLogAdapter(Context context, Cursor cursor, int i) {
        super(context, cursor, i);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
        return LayoutInflater.from(context).inflate(R.layout.access, viewgroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int version = cursor.getInt(colVersion);
        int protocol = cursor.getInt(colProtocol);
        String daddr = cursor.getString(colDAddr);
        int dport = cursor.getInt(colDPort);
        long time = cursor.getLong(colTime);
        int allowed = cursor.getInt(colAllowed);
        int blocked = cursor.getInt(colBlocked);
        int retries = cursor.getInt(colRetries);
        // Nullable columns map to -1, so the checks below treat a missing value like zero.
        long bsent = cursor.isNull(colBytesSent) ? -1 : cursor.getLong(colBytesSent);
        long breceived = cursor.isNull(colBytesReceived) ? -1 : cursor.getLong(colBytesReceived);
        int tconn = cursor.isNull(colConnections) ? -1 : cursor.getInt(colConnections);

        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        ImageView ivBlocked = (ImageView) view.findViewById(R.id.ivBlock);
        TextView tvDest = (TextView) view.findViewById(R.id.tvDest);
        View llTraffic = (LinearLayout) view.findViewById(R.id.llTraffic);
        TextView tvConnections = (TextView) view.findViewById(R.id.tvConnections);
        TextView tvTraffic = (TextView) view.findViewById(R.id.tvTraffic);

        // The pattern shows day of month, hour and minute, so a row from the 5th at 14:07 reads
        // "05 14:07".
        DateFormat df = new SimpleDateFormat("dd HH:mm");
        tvTime.setText(df.format(time));

        // A negative blocked value clears the icon, a positive one shows the blocked drawable and
        // zero shows the allowed one.
        if (blocked < 0)
            ivBlocked.setImageDrawable(null);
        else
            ivBlocked.setImageResource(blocked > 0 ? R.drawable.host_blocked : R.drawable.host_allowed);

        String name = Util.getProtocolName(protocol, version, true);
        // With dport 443 and retries 3 the line ends in "/443 ?3". A port of zero or less, or a
        // retry count of one or less, adds nothing.
        String text = name + " " + daddr +
                (dport > 0 ? "/" + dport : "") +
                (retries > 1 ? " ?" + retries : "");
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        tvDest.setText(ss);
        // The task later replaces this text with a plain string that uses ">" and the resolved
        // name, so for numeric addresses the underline and the retry suffix disappear.
        if (Util.isNumericAddress(daddr))
            new HostResolveTask(tvDest, protocol, version, dport).execute(new String[]{daddr});

        // The local allowed shadows the field of the same name: negative picks the blocked color,
        // positive the allowed color and zero the default color.
        if (allowed < 0)
            tvDest.setTextColor(this.blocked);
        else if (allowed > 0)
            tvDest.setTextColor(this.allowed);
        else
            tvDest.setTextColor(this.color);

        // Hide the traffic row when the connection count and both byte counts are zero or missing.
        if (tconn <= 0 && bsent <= 0 && breceived <= 0)
            llTraffic.setVisibility(View.GONE);
        else
            llTraffic.setVisibility(View.VISIBLE);

        if (tconn > 0)
            tvConnections.setText(context.getString(R.string.msg_count, tconn));
        else
            tvConnections.setText(context.getString(R.string.msg_count, 0));

        // Units follow the larger side. For example, 2147483648 bytes received exceeds 1073741824,
        // so both values go out in GB, with 2.0 passed for that side. Non-positive counts are
        // passed as 0.
        if (bsent > 1262485504L || breceived > 1073741824L)
            tvTraffic.setText(context.getString(R.string.msg_gb,
                    bsent > 0 ? (float) bsent / (1024 * 1024 * 1024) : 0,
                    breceived > 0 ? (float) breceived / (1024 * 1024 * 1024) : 0));
        else if (bsent > 1232896L || breceived > 1048576L)
            tvTraffic.setText(context.getString(R.string.msg_mb,
                    bsent > 0 ? (float) bsent / (1024 * 1024) : 0,
                    breceived > 0 ? (float) breceived / (1024 * 1024) : 0));
        else
            tvTraffic.setText(context.getString(R.string.msg_kb,
                    bsent > 0 ? (float) bsent / 1024 : 0,
                    breceived > 0 ? (float) breceived / 1024 : 0));
    }
}
