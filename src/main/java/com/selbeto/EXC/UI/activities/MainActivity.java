/*
 * Shows the main menu grid, the user's name and account number, a currency balance line and a
 * shareable list of currency prices. onCreate stores the instance in a static field, builds the
 * grid through loadMenuItems and opens login when UserSession has no user. onResume starts
 * LogoutService when its timer is not running; with a user present, it fills the welcome text and
 * sends the balance and currency-price requests. Five of the nine menu entries are added only
 * after a Get_Permission reply grants them, so they appear later than the others and in reply
 * order.
 */
package com.selbeto.EXC.UI.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selbeto.EXC.App.AppController;
import com.selbeto.EXC.App.UserSession;
import com.selbeto.EXC.Entities.DataResponse;
import com.selbeto.EXC.Entities.Main_Items;
import com.selbeto.EXC.Services.LogoutService;
import com.selbeto.EXC.almuflehi.R;
import com.sunfusheng.marqueeview.MarqueeView;

import core.shared.app.api.ApiConfig;
import core.shared.app.base.BaseActivity;
import core.shared.app.network.GenericRequest;
import core.shared.app.ui.adapters.MenuAdapter;
import core.shared.app.utils.DateUtils;
import core.shared.app.utils.DialogUtils;
import data.local.prefs.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Ids of the two language items that onCreateContextMenu adds and onContextItemSelected
     * handles.
     */
    private final int arabicMenuId = 1;
    private final int englishMenuId = 2;


    /**
     * labels and iconIds are parallel arrays: the same index describes one entry, and
     * loadMenuItems and requestPermission pick both with that index. As an inner class it reads
     * resources from the enclosing activity, which is why onCreate creates it.
     */
    public class MenuData {
      String[] labels = {
                getResources().getString(R.string.send_transfer),
                getResources().getString(R.string.account_sheet),
                getResources().getString(R.string.mobile_service),
                getResources().getString(R.string.list_transfer),
                getResources().getString(R.string.recieve_transfer),
                getResources().getString(R.string.transfer_account),
                getResources().getString(R.string.account_info),
                getResources().getString(R.string.update_data),
                getResources().getString(R.string.settings)};
        Integer[] iconIds = {R.drawable.send_transfer, R.drawable.account_sheet, R.drawable.mobile_service,
                R.drawable.transfer_list, R.drawable.recieve_transfer, R.drawable.transfer_account,
                R.drawable.profile, R.drawable.sync_data, R.drawable.icon_update };

    }

    /**
     * Static fields hold the prefs and the price lines of the most recent instance.
     */
    private static SharedPreferences prefs;
    MenuData items;
    String logTag = "volley";

    /**
     * Assigned in onCreate and cleared when that instance is destroyed.
     */
    public static MainActivity instance;
    MarqueeView marqueeView;

    ImageView shareButton;
    /**
     * The list shown by the MenuAdapter; entries are added in place and the adapter notified, so
     * it must stay the same list object the adapter received in loadMenuItems.
     */
    ArrayList<Main_Items> menuItems;
    RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    public TextView welcomeText;
    List<String> currencyLines = new ArrayList<>();
    TextView balanceText;
    /**
     * Value of the "currency_list" default pref, used as a path segment of the balance URL; "1"
     * when the pref is unset.
     */
    private String currencyList;
    ImageView langButton;

    /**
     * Recreated empty in each onCreate; being static, it is shared by every instance.
     */
    public static ArrayList<String> marqueeMessages;

    /**
     * Lets callers without an activity reference set the title on the current instance; when there
     * is none, it only logs.
     */
    public static void setActivityTitle(String title) {

        Activity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.setTitle(title);

        } else
            Log.i("volley", "instance == null ");

    }

    /**
     * Opens the system chooser for sharing plain text, with an Arabic chooser title.
     */
    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(shareIntent, "مشاركة عبر"));
    }

    @Override
    public void onBackPressed() {
        // Back is overridden, so this method does not finish the activity itself;
        // ExitDialogListener is given this activity.
        c.f.a.a.c_2.a_2 confirmDialogBuilder = new c.f.a.a.c_2.a_2(this);
        confirmDialogBuilder.d(getResources().getString(R.string.Our_dear_customer));
        confirmDialogBuilder.a(getResources().getString(R.string.exit_message));
        confirmDialogBuilder.c(getResources().getString(R.string.yes));
        confirmDialogBuilder.b(getResources().getString(R.string.no));
        confirmDialogBuilder.a(R.color.colorPrimary);
        confirmDialogBuilder.b(android.R.color.white);
        confirmDialogBuilder.a(new ExitDialogListener(this));
        confirmDialogBuilder.b();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Both language ids pass the item's title to DialogUtils.changeLanguage; every item,
        // handled or not, is also passed to the superclass.
        switch(item.getItemId()) {

            case arabicMenuId:
            case englishMenuId:
                DialogUtils.changeLanguage(this, item.getTitle().toString());
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Returns null before any onCreate and after the current instance has been destroyed.
     */
    public static synchronized MainActivity getInstance() {
        return instance;
    }

    /**
     * Requests currency prices with a GET whose path carries the device ID, phone number and user
     * ID from PrefsHelper, in that order. The reply and errors go to CurrenciesPricesListener and
     * CurrenciesPricesErrorListener, each given this activity. An exception thrown while building
     * or queueing the request is logged and not rethrown.
     */
    private void fetchCurrenciesPrices() {
        try {

            String phone = PrefsHelper.getInstance(this).getString("PhoneNumber");
            String deviceId = PrefsHelper.getInstance(this).getString("DeviceID");
            String userID = PrefsHelper.getInstance(this).getString("UserID");

            ApiConfig apiConfig = new ApiConfig(this);
            String url = apiConfig.baseUrl + "GetCurrenciesPrices/" + deviceId + "/" + phone + "/" + userID;

            GenericRequest<DataResponse> jsRequest = new GenericRequest<>(Request.Method.GET
                    , url, null, DataResponse.class, new CurrenciesPricesListener(this),
                    new CurrenciesPricesErrorListener(this));
            jsRequest.setRetryPolicy(AppController.getRetryPolicy());
            jsRequest.setShouldCache(false);
            AppController.getInstance().addToRequestQueue(jsRequest,"regions");
        } catch (Exception e) {

            Log.i(MainActivity.class.getName(), "error >> " + e.getMessage());
        }
    }


    /**
     * currencyLines stays empty until the first price reply, so a tap before it shares the heading
     * only.
     */
    final void shareCurrencyPrices() {

        // The text is the app name with a fixed Arabic tagline, then a heading carrying today's
        // date from DateUtils, then one line per entry of currencyLines, each ending in a newline.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getResources().getString(R.string.app_name) + "|  تطبيق المال والأعمال ");
        stringBuilder.append("\n");
        stringBuilder.append("أسعار العملات ليوم"+ DateUtils.getCurrentDate());
        stringBuilder.append("\n");
        Iterator<String> it = currencyLines.iterator();
        while(it.hasNext()) {
            stringBuilder.append(it.next() + "\n");
        }
        shareText(stringBuilder.toString());

    }

    /**
     * Asks the server whether the user may perform operation on menu, with the device ID, phone,
     * menu, operation and user ID as path segments. A reply of "1" appends the entry at index to
     * menuItems; "0" or any other integer adds nothing, and the adapter is notified in every case.
     * A reply that is not an integer makes parseInt throw inside the listener. Request errors are
     * ignored, so a failed check leaves the entry out.
     */
    public void requestPermission(String menu, String operation, int index) {

        String phone = PrefsHelper.getInstance(this).getString("PhoneNumber");
        String deviceId = PrefsHelper.getInstance(this).getString("DeviceID");
        String userID = PrefsHelper.getInstance(this).getString("UserID");

        ApiConfig apiConfig = new ApiConfig(this);
        String url = apiConfig.baseUrl + "Get_Permission/" + deviceId + "/" + phone + "/" + menu+ "/" + operation+ "/" + userID;

        StringRequest jsRequest = new StringRequest(Request.Method.GET
                , url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    int permission = Integer.parseInt(response);

                    switch (permission) {
                        case 1:
                            menuItems.add(new Main_Items(items.labels[index] , items.iconIds[index]));
                            break;
                        case 0:
                            break;
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        jsRequest.setRetryPolicy(AppController.getRetryPolicy());
        jsRequest.setShouldCache(false);
        AppController.getInstance().addToRequestQueue(jsRequest,"re");
    }

    /**
     * Opens LoginActivity on Android 6.0 (API 23) and later, and LoginActivityCustom on older
     * versions. The "InvaildSession" extra makes LoginActivityCustom.goToMainScreen return to this
     * screen rather than start another MainActivity. This activity is not finished here.
     */
    public void goToLogin() {

        Intent loginIntent = null;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            loginIntent = new Intent(this, LoginActivity.class);
        else
            loginIntent = new Intent(this, LoginActivityCustom.class);

        loginIntent.putExtra("InvaildSession", true);
        startActivity(loginIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The static instance is set first so getInstance and setActivityTitle can reach this
        // activity while it is being set up.
        MainActivity.instance = this;
        prefs = AppController.getInstance().getPrefs();
        AppController.getInstance().initialize();
        setContentView(R.layout.activity_main);

      welcomeText = (TextView) findViewById(R.id.lblwelcome_username);
      balanceText = (TextView) findViewById(R.id.lblcurrency_balance);

      marqueeMessages = new ArrayList<String>();

        ImageView logoutButton = (ImageView) findViewById(R.id.imgLogout);
         langButton = (ImageView) findViewById(R.id.imgLang);
         // Registering the language button lets its click listener open the context menu built in
         // onCreateContextMenu.
         registerForContextMenu(langButton);
        ImageView aboutButton = (ImageView) findViewById(R.id.imgAbout);

        shareButton = (ImageView) findViewById(R.id.imgShare);

    marqueeView = (MarqueeView) findViewById(R.id.marqueeView);


    langButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            view.showContextMenu();
        }
    });

    shareButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            shareCurrencyPrices();
        }
    });

        aboutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });

        // Logout closes every activity of the task and clears the user, the same as exit in
        // LoginActivityCustom.
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
                UserSession.setUser(null);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(recyclerView.DRAWING_CACHE_QUALITY_HIGH);

        // Three columns, so the nine possible entries fill at most three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);


        // MenuData must exist before loadMenuItems, which indexes both of its arrays.
        items = new MenuData();
        menuItems = new ArrayList<Main_Items>();

        loadMenuItems();

        // loadMenuItems has already sent its permission requests by this point, so they go out
        // even when there is no user and login is opened.
        if(UserSession.getUser() == null)
            goToLogin();

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("Langauges");
        menu.add(0, arabicMenuId, 0, "عربي");
        menu.add(0, englishMenuId, 0, "English");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Runs on each return to this screen, so the balance and prices are fetched again every time.
     * With no user, the screen hands over to DialogUtils.handleInvalidSession and no request is
     * sent.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(!LogoutService.timerStarted)
            startService(new Intent(getApplicationContext(), LogoutService.class));

        if(UserSession.getUser() != null) {

            String accountNumber = PrefsHelper.getInstance(MainActivity.this).getString("AccountNumber");
            // The welcome line joins the prefs saved at login as "FullName : AccountNumber"; for
            // example, name N and code 1001 show "N : 1001".
            String fullNameWithAccountNumber = PrefsHelper.getInstance(this).getString("FullName") + " : " +accountNumber;
            welcomeText.setText(fullNameWithAccountNumber);
            fetchBalance();
            try
            {
                fetchCurrenciesPrices();
            }
            catch(Exception e)
            {
                Log.d(this.logTag, "onResume: Error is "+e.getMessage() );
            }




        } else
            DialogUtils.handleInvalidSession(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // instance is cleared only while it still points at this activity, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this)
            instance = null;
    }


    /**
     * GETs the balance for the currencies in currencyList, with the device ID and phone number as
     * path segments, and tags the request "regions" like the price request. HTML tags are removed
     * from the reply with a non-greedy pattern, and each two-character backslash-n sequence
     * becomes a space: for example, <b>100</b>\nUSD becomes "100 USD". On error, the balance view
     * shows DialogUtils.errorText instead. Exceptions while building the request are logged.
     */
    void fetchBalance()
    {
        try {

            String phone = PrefsHelper.getInstance(MainActivity.this).getString("PhoneNumber");
            String deviceId = PrefsHelper.getInstance(MainActivity.this).getString("DeviceID");

            currencyList = AppController.getDefaultPrefs().getString("currency_list", "1");
            Log.d(logTag, "getBalance: " + currencyList);
            ApiConfig apiConfig = new ApiConfig(this);
            String url = apiConfig.baseUrl + "GetCurrencyBalance/"+currencyList+"/"+deviceId+"/"+phone;


            StringRequest jsRequest = new StringRequest(Request.Method.GET
                    ,url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null)
                        balanceText.setText(response.replaceAll("<.*?>","").replace("\\n"," "));

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    balanceText.setText(DialogUtils.errorText(MainActivity.this, error));
                }
            });

            jsRequest.setRetryPolicy(AppController.getRetryPolicy());
            jsRequest.setShouldCache(false);
            AppController.getInstance().addToRequestQueue(jsRequest,"regions");

        } catch (Exception e) {
            Log.i(MainActivity.class.getName(), "error >> "+e.getMessage());
        }
    }

        /**
         * Clears the list and attaches a new MenuAdapter, then visits every index of iconIds.
         * Indexes 0 and 3 both check the transfers-receiving "Add" permission, 1 checks
         * bill-account "Show", 2 subscriber top-up "Add" and 5 simple-ties "Add". Indexes 4, 6, 7
         * and 8 are added at once, so they show first, and the checked entries join as their
         * replies arrive.
         */
        public void loadMenuItems()
        {
            String menu="";
            String operation="";
            menuItems.clear();
             adapter = new MenuAdapter(this, menuItems);
             recyclerView.setAdapter(adapter);

            for (int i = 0; i < items.iconIds.length; i++) {

                switch (i)
                {
                    case 0:
                    case 3:
                        menu="EBS.Transfers.frmTransfersReceiving";
                        operation="Add";
                        requestPermission(menu, operation, i);
                        break;
                    case 1:
                        menu = "EBS.Accounts.frmBillAccount";
                        operation="Show";
                        requestPermission(menu, operation, i);
                        break;
                    case 2:
                        menu="EBS.SubscriberTopUp.frmSubscriberTopUp";
                        operation="Add";
                        requestPermission(menu, operation, i);
                        break;
                    case 5:
                        menu="EBS.Accounts.frmSimpleTies";
                        operation="Add";
                        requestPermission(menu, operation, i);
                        break;
                    case 4:
                    case 6:
                    case 7:
                    case 8:
                        menuItems.add(new Main_Items(items.labels[i] , items.iconIds[i]));
                        break;
                }


            }
            // Shows the entries added without a check; each permission reply notifies the adapter
            // again for its own entry.
            adapter.notifyDataSetChanged();
        }
    }
