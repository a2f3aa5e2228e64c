/*
 * Binds a list of app descriptions to cards in a RecyclerView and opens the matching link when a
 * card is tapped. Each bind gives the holder a new listener that captures that row's item, so a
 * recycled holder always opens the app it currently shows. A tap goes from the card's click
 * handler in the ViewHolder to that item listener. The listener picks a URL and hands it to the
 * activity as a view intent.
 */
package co.bribetor.mobilecommonlib.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import co.bribetor.mobilecommonlib.Model.KlypAppInfo;
import co.bribetor.mobilecommonlib.R;

import java.util.List;

public class KlypAppsAdapter extends RecyclerView.Adapter<KlypAppsAdapter.ViewHolder> {
    private Activity activity;
    private List<KlypAppInfo> objects;

    public KlypAppsAdapter(Activity activity, List<KlypAppInfo> objects) {
        this.activity = activity;
        this.objects = objects;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_klyp_app, parent, false);

        // wrap the view in a holder
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final KlypAppInfo obj = objects.get(position);
        holder.Title.setText(obj.Title);
        holder.Description.setText(obj.Description);
        holder.Icon.setImageResource(obj.IconId);
        holder.setListener(new KlypAppListener() {
            @Override
            public void onItemClick(View view) {
                try {
                    String selectedUrl = TextUtils.isEmpty(obj.InactiveURL) ?
                            "market://details?id=" + obj.AppStoreId :
                            obj.InactiveURL;
                    LaunchIntent(selectedUrl);
                } catch (Exception e) {
                    // If the first launch throws, for example because no app handles market: URIs,
                    // it retries with the web store page for the same id. A failure in that retry
                    // is not caught here.
                    e.printStackTrace();
                    LaunchIntent("http://play.google.com/store/apps/details?id=" + obj.AppStoreId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    private void LaunchIntent(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Asks Android to start the target activity in a new task rather than on this activity's
        // back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public interface KlypAppListener {
        void onItemClick(View view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private KlypAppListener listener;
        public TextView Title;
        public TextView Description;
        public ImageView Icon;

        public ViewHolder(final View v) {
            super(v);
            Title = v.findViewById(R.id.appTitle);
            Description = v.findViewById(R.id.appDescription);
            Icon = v.findViewById(R.id.appIcon);
            // Clicks anywhere on the card forward to the listener from the latest bind. A tap
            // before any listener is set does nothing.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }

        public void setListener(KlypAppListener listener) {
            this.listener = listener;
        }
    }
}
