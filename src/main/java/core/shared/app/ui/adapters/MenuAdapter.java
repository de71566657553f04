/*
 * Binds each Main_Items entry to an item_menu view with its icon and label, and chooses the click
 * target on bind. A labeled tile starts MainFrag with the label as extra "t". An unlabeled tile
 * hides its label and opens, with ACTION_VIEW, the contact_links entry at the item's own position
 * field.
 */
package core.shared.app.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbeto.EXC.Entities.Main_Items;
import com.selbeto.EXC.UI.activities.MainFrag;
import com.selbeto.EXC.almuflehi.R;

import java.util.ArrayList;

/**
 * Grid of tiles. A tile with a label opens MainFrag under that title; one without (the About
 * screen's contacts) opens the contact link at its position.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.Holder> {
    private final Context context;
    private final ArrayList<Main_Items> items;

    public MenuAdapter(Context context, ArrayList<Main_Items> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Main_Items item = items.get(position);
        holder.icon.setImageResource(item.icon);
        holder.label.setText(item.label);
        // Set on every bind because holders are reused across labeled and unlabeled tiles; GONE
        // leaves no empty text space.
        holder.label.setVisibility(item.label == null ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            Intent intent;
            if (item.label != null) {
                intent = new Intent(context, MainFrag.class).putExtra("t", item.label);
            } else {
                // The item's position field, not the adapter position, indexes the array, so it
                // must lie within contact_links.
                String link = context.getResources().getStringArray(R.array.contact_links)[item.position];
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            }
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two views once per holder instead of on every bind.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.imgIcon);
            label = view.findViewById(R.id.txtLabel);
        }
    }
}
