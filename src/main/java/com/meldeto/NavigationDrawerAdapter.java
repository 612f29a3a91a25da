/*
 * Drives the menu list of the navigation drawer, one text row per MenuItem title. Binding a row
 * installs a focus listener. Gaining focus runs the optional focusedToMenu callback, records the
 * focused view and position, and shows white enlarged text; losing focus goes back to gray
 * normal-size text. Outside focus, a row is white only when its position matches MainActivity's
 * current screen position, and clicks go to MainActivity.onClickMenuItem. The context must
 * therefore be a MainActivity, or the casts fail.
 */
package com.meldeto;

import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cotel.tv.R;
import com.model.MenuItem;
import com.view.activities.MainActivity;

import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MenuViewHolder> {

    private final Context context;
    /**
     * The caller's list is kept by reference, so later changes to it show up in getItemCount and
     * binding.
     */
    List<MenuItem> items;
    /**
     * Holds only the holder most recently created; it is not read within this class.
     */
    private MenuViewHolder holder;
    /**
     * Changes only when a row gains focus or setFocusedPosition is called, and starts at 0.
     */
    private int focusedPosition;
    private View focusedView = null;
    /**
     * May be null; the focus listener checks for null before running it.
     */
    private final Runnable focusedToMenu;

    private ImageView focusedImageView;

    public NavigationDrawerAdapter(Context context, List<MenuItem> items, Runnable focusedToMenu) {
        this.context = context;
        this.items = items;
        this.focusedToMenu = focusedToMenu;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MenuItem item = items.get(position);
        // Reset to normal size on every bind, because a recycled holder may still carry the
        // focused size.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.menu_item_text_normal));

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (focusedToMenu != null) {
                        focusedToMenu.run();
                    }
                    focusedView = v;
                    setFocusedPosition(position);
                    holder.textView.setTextColor(context.getResources().getColor(R.color.white_1));
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.menu_item_text_focused));
                } else {
                    holder.textView.setTextColor(context.getResources().getColor(R.color.gray_15));
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.menu_item_text_normal));
                }

            }
        });


        // Set the text color based on the current screen
        if (position == ((MainActivity) context).getCurrentScreenPosition()) {
            holder.textView.setTextColor(context.getResources().getColor(R.color.white_1));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(R.color.gray_15));
        }

        // The tag lets code that holds only the item view get back to its holder.
        holder.itemView.setTag(holder);
        holder.textView.setText(item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).onClickMenuItem();
            }
        });

    }

    @NonNull
    @Override
    public NavigationDrawerAdapter.MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_navigation_drawer, parent, false);
        holder = new MenuViewHolder(view);

        return holder;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private int paintFlags;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.item_text);
            // Captured once, when the holder is created.
            paintFlags = textView.getPaintFlags();
        }
    }

    /**
     * Also called by the focus listener; callers can override the recorded position directly.
     */
    public void setFocusedPosition(int position) {
        this.focusedPosition = position;
    }
}
