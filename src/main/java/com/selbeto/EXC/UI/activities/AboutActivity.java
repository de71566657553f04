/*
 * Builds an about screen. It sets a custom action bar title, fills an image slider with three
 * drawables, and lays out six icon items in a two-column grid. Each item is built from the
 * parallel arrays in ItemIcons and shown through MenuAdapter, and the grid plays a layout
 * animation. The options menu offers an exit entry that closes the screen.
 */
package com.selbeto.EXC.UI.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.models.SlideModel;
import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.Main_Items;
import com.selbeto.EXC.almuflehi.R;

import core.shared.app.ui.adapters.MenuAdapter;

import java.util.ArrayList;

public class AboutActivity extends AppCompatActivity {
    private ArrayList<Main_Items> items;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        UserSession.setupActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Setting only DISPLAY_SHOW_CUSTOM replaces the default title display, so the text shown
        // is the one put into the custom view's TextView below.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(R.layout.my_action_bar);
        TextView txt = getSupportActionBar().getCustomView().findViewById(R.id.txtActionBar);
        txt.setText(getResources().getString(R.string.about_app));


        ImageSlider imageSlider = findViewById(R.id.image_slider);
        ArrayList<SlideModel> slideModels = new ArrayList<>();
        slideModels.add(new SlideModel(R.drawable.back1, true));
        slideModels.add(new SlideModel(R.drawable.back3, true));
        slideModels.add(new SlideModel(R.drawable.back2, true));
        imageSlider.setImageList(slideModels, true);
        imageSlider.setScrollBarFadeDuration(5);
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);

        // There are two columns, so the six items fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        ItemIcons itemIcons = new ItemIcons();

        items = new ArrayList<Main_Items>();
        // The loop is bounded by icons.length, so positions must be at least as long or
        // positions[i] throws ArrayIndexOutOfBoundsException; both arrays hold six entries.
        for (int i = 0; i < itemIcons.icons.length; i++) {
            // Each item gets null as its first argument, its value from positions and its drawable
            // from icons at the same index.
            items.add(new Main_Items(null, itemIcons.positions[i], itemIcons.icons[i]));
        }
        MenuAdapter adapter = new MenuAdapter(this, items);
        recyclerView.setAdapter(adapter);







        // The layout animation is attached after the adapter, so it plays when the grid first lays
        // out its items.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this,
                R.anim.layout_animation);
        recyclerView.setLayoutAnimation(controller);
    }


    /**
     * icons and positions are parallel arrays: entry i of each makes item i. Each value in
     * positions equals its own index (0 to 5), so adding an icon needs a matching positions entry.
     */
    public class ItemIcons {
        final Integer[] icons = {
                R.drawable.whatsapp,
                R.drawable.facebook,
                R.drawable.ic_email,
                R.drawable.webiste,
                R.drawable.youtube,
                R.drawable.telegram,


        };
        final Integer[] positions = {
                0,
                1,
                2,
                3,
                4,
                5,
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_all, whose nav_exit entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_all, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only nav_exit has a case. The method returns true for every item, so even items with no
        // case are reported as handled.
        switch (item.getItemId()) {
            case (R.id.nav_exit): {
                finish();
                break;
            }


        }
        return true;
    }


}
