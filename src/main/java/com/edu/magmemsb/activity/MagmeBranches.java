/*
 * Shows a fixed list of branches on a Google map and in a search box, and opens a details dialog
 * when the user taps a marker or picks a search result. onCreate builds the branch list and the
 * autocomplete adapter, connects a GoogleApiClient after asking for location permission, and
 * requests the map asynchronously. Markers appear only after two callbacks run in turn: onMapReady
 * stores the map and registers onMapLoaded, which sets mapLoaded and calls refreshMarkersIfReady.
 * The branches list is shared by both lookups: search items carry the branch id after '#', and
 * each marker's snippet holds its index in the list.
 */
package com.edu.magmemsb.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.edu.magmemsb.R;
import com.edu.magmemsb.model.BranchDetails;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MagmeBranches extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener{

    /**
     * Null until onMapReady runs. showMarkers uses it directly, so markers are drawn only through
     * refreshMarkersIfReady, after the map has loaded.
     */
    private  GoogleMap map;

    /**
     * Built at most once in createGoogleApi and disconnected in onDestroy.
     */
    private GoogleApiClient apiClient;
    boolean isFirstLoad=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magme_branches);
        // The cast assumes the R.id.map fragment is a SupportMapFragment. getMapAsync later calls
        // onMapReady on this activity.
        SupportMapFragment f= (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        f.getMapAsync(this);
        // This lookup must come before loadBranches, because loadBranches attaches the search
        // adapter to this view.
        branchSearch=findViewById(R.id.act_branch);

        // Both lists must exist before loadBranches adds to branches.
        markers=new ArrayList<>();
        branches=new ArrayList<>();
        loadBranches();
        createGoogleApi();


        //toolbar,map,markers variables
        toolbar=findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar was just called with the
        // toolbar.
        getSupportActionBar().setTitle("Crestline Branches");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        branchSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items have the form "location, name#id", as built by buildSearchItems. For
                // example, "hosur, Crestline Finance Academy#0002" splits into the id "0002". This
                // works only while names and locations contain no '#'.
                String selectedItem = branchSearch.getAdapter().getItem(i).toString();
                String branchId = selectedItem.split("#")[1];
                // findBranchById returns null for an unknown id. showBranchDetails then shows the
                // dialog with its fields left unfilled.
                showBranchDetails(findBranchById(branchId));

                // Hides the soft keyboard after a pick. A failure here is only logged, so the
                // selection still completes.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(getCurrentFocus() != null)
                    {
                        inputManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                0);
                    }
                }catch (Exception e){
                    Log.e("Exception","--"+e.getMessage());
                }
                // Clears the query so the next search starts empty.
                branchSearch.setText("");
            }
        });


    }




    Toolbar toolbar;

    /**
     * Creates the location client once, asks for location permission when needed, and then
     * connects whatever the permission state is. Connection results only reach the log callbacks
     * below.
     */
    private void createGoogleApi(){
        Log.e("check","createGoogleApi()");
        if (apiClient==null){
            apiClient=new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        // Because of the &&, the request is made only when both fine and coarse location are
        // denied. If either is granted, no request is made.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // 101 is the request code that comes back with the permission result.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    101);
        }
        apiClient.connect();
    }

    boolean mapLoaded;
    @Override
    public void onMapLoaded() {
        //all tiles are loaded
        this.mapLoaded=true;
        // The tiles have loaded, so the map has a size and can fit the camera to marker bounds.
        refreshMarkersIfReady();
    }

    ArrayList<BranchDetails> branches;
    ArrayList<Marker> markers;

    /**
     * Scans the whole list without stopping early, so with duplicate ids the last match wins.
     * Returns null when nothing matches.
     */
    public BranchDetails findBranchById(String branchId){
        BranchDetails branchDetails=null;
        for (int i = 0; i <branches.size() ; i++) {
            if (branches.get(i).getBranchId().equals(branchId)){
                branchDetails=branches.get(i);
            }
        }
        return branchDetails;
    }
    /**
     * Fills branches with 21 hard-coded entries with ids 0001 to 0021. Latitude and longitude are
     * kept as strings and parsed in showMarkers. The method then feeds the search box from the
     * same list, so it must run after branchSearch is found.
     */
    public void loadBranches(){

        BranchDetails branch1=new BranchDetails("0001","Crestline Finance Academy","Dharwad",
                "15.4504696","74.9944969", "1 Example Road, Dharwad","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch2=new BranchDetails("0002","Crestline Finance Academy","Hosur",
                "12.7339907","77.8293756","2 Example Road, Hosur","8:00  To  20:00",
                "01234 50001");

        BranchDetails branch3=new BranchDetails("0003","Crestline Finance Academy","Bagalkot",
                "16.1862888","75.6926555","3 Example Road, Bagalkot","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch4=new BranchDetails("0004","Crestline Finance Academy","Asansol",
                "23.6944052","86.9744383","4 Example Road, Asansol","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch5=new BranchDetails("0005","Crestline Finance Academy","Mysuru",
                "12.3013542","76.6485886","5 Example Road, Mysuru","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch6=new BranchDetails("0006","Crestline Finance Academy","Gujarat",
                "23.2323314","72.6533981","6 Example Road, Gandhinagar","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch7=new BranchDetails("0007","Crestline Finance Academy","Kalyan",
                "19.2493612","73.1309831","7 Example Road, Kalyan","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch8=new BranchDetails("0008","Crestline Finance Academy","Malavalli",
                "12.3816644","77.0478691","8 Example Road, Malavalli","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch9=new BranchDetails("0009","Crestline Finance Academy","Kota",
                "25.1490439","75.8536812","9 Example Road, Kota","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch10=new BranchDetails("0010","Crestline Finance Academy","Davanagere",
                "14.4621706","75.9152374","10 Example Road, Davanagere","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch11=new BranchDetails("0011","Crestline Finance Academy","Raipur",
                "21.2316625","81.6028637","11 Example Road, Raipur","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch12=new BranchDetails("0012","Crestline Finance Academy","Bagalkot",
                "16.1751827","75.6593869","12 Example Road, Bagalkot","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch13=new BranchDetails("0013","Crestline Finance Academy","Shajapur",
                "23.4269156","76.2799743","13 Example Road, Shajapur","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch14=new BranchDetails("0014","Crestline Finance Academy","Bidar",
                "17.9150086","77.5149471","14 Example Road, Bidar","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch15=new BranchDetails("0015","Crestline Finance Academy","Chitradurga",
                "14.2243883","76.39696","15 Example Road, Chitradurga","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch16=new BranchDetails("0016","Crestline Finance Academy","Gundlupete",
                "11.8111376","76.6882317","16 Example Road, Gundlupete","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch17=new BranchDetails("0017","Crestline Finance Academy","Anaimalai",
                "10.5805613","76.9376988","17 Example Road, Anaimalai","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch18=new BranchDetails("0018","Crestline Finance Academy","Chamarajanagar",
                "11.9276538","76.9375181","18 Example Road, Chamarajanagar","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch19=new BranchDetails("0019","Crestline Finance Academy","Singasandra",
                "12.8899086","77.6477238","19 Example Road, Singasandra","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch20=new BranchDetails("0020","Crestline Finance Academy","Konappana Agrahara",
                "12.8552092","77.6685871","20 Example Road, Konappana Agrahara","8:00  To  20:00",
                "01234 50000");

        BranchDetails branch21=new BranchDetails("0021","Crestline Finance Academy","Kustagi,Karanataka",
                "15.7509372","76.1924255","21 Example Road, Kushtagi","8:00  To  20:00",
                "01234 50000");


        branches.add(branch1);
        branches.add(branch2);
        branches.add(branch3);
        branches.add(branch4);
        branches.add(branch5);
        branches.add(branch6);
        branches.add(branch7);
        branches.add(branch8);
        branches.add(branch9);
        branches.add(branch10);
        branches.add(branch11);
        branches.add(branch12);
        branches.add(branch13);
        branches.add(branch14);
        branches.add(branch15);
        branches.add(branch16);
        branches.add(branch17);
        branches.add(branch18);
        branches.add(branch19);
        branches.add(branch20);
        branches.add(branch21);
        // Each adapter row comes from buildSearchItems, so row i matches branches entry i.
        ArrayAdapter<String> adapter=new ArrayAdapter<>(this,android.R.layout.select_dialog_item,buildSearchItems(branches));
        // Suggestions appear only once the user has typed two characters.
        branchSearch.setThreshold(2);
        branchSearch.setAdapter(adapter);
    }

    AlertDialog detailsDialog;
    AutoCompleteTextView branchSearch;

    /**
     * Builds a new dialog on every call and replaces detailsDialog. A null branch leaves the text
     * views as the layout defines them.
     */
    public void showBranchDetails(BranchDetails branch){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        View view=getLayoutInflater().inflate(R.layout.branch_details_dialog,null);
        builder.setView(view);

        TextView branch_name_tv=view.findViewById(R.id.branch_name_tv);
        TextView branch_loc_tv=view.findViewById(R.id.branch_loc_tv);
        TextView branch_address_tv=view.findViewById(R.id.branch_address_tv);
        TextView branch_contact_tv=view.findViewById(R.id.branch_contact_tv);
        TextView branch_time_tv=view.findViewById(R.id.branch_time_tv);

        if(branch!=null){
            branch_name_tv.setText(branch.getBranchName());
            branch_loc_tv.setText(branch.getBranchLocation());
            branch_address_tv.setText(branch.getBranchAddress());
            branch_contact_tv.setText(branch.getBranchContact());
            branch_time_tv.setText(branch.getBranchTiming());
        }

        detailsDialog=builder.create();
        // A transparent window background lets only the inflated layout's own drawing show.
        detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        detailsDialog.show();


    }
    @Override
    /** called when connection to GoogleApi failed */
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("check","failed");

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map=googleMap;
        this.map.setOnMapLoadedCallback(this);
    }

    /**
     * Adds one violet marker per branch, then fits the camera around all of them. The markers
     * field is replaced with a new list on each call.
     */
    public  void showMarkers(ArrayList<BranchDetails> branches){
        markers=new ArrayList<>();
        // With an empty list no markers are added and the camera is left alone. This also keeps
        // builder.build() from running with no points.
        if(branches.size()>0){
            for (int i = 0; i <branches.size() ; i++) {
                // Throws NumberFormatException if a stored coordinate is not a valid decimal
                // string.
                double lat=Double.parseDouble(branches.get(i).getBranchLat());
                double lon=Double.parseDouble(branches.get(i).getBranchLong());
                LatLng latLng=new LatLng(lat,lon);
                // the snippet carries the list index for the click handler
                Marker marker=map.addMarker(new MarkerOptions().title(branches.get(i).getBranchName())
                        .snippet(""+i)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_VIOLET)));

                markers.add(marker);

            }

            LatLngBounds.Builder builder=new LatLngBounds.Builder();
            for(Marker marker:markers){
                builder.include(marker.getPosition());
            }

            // The camera fits all markers with 60 pixels of padding. Bounds updates need a
            // laid-out map, which is why this runs only after onMapLoaded.
            CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngBounds(builder.build(),60);

            map.animateCamera(cameraUpdate);
            map.moveCamera(cameraUpdate);
        }

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The snippet set above turns back into an index, for example "4" gives the fifth
                // branch. The index is read from the branches field, which is the same list
                // refreshMarkersIfReady passes in.
                int index=Integer.parseInt(marker.getSnippet());
                showBranchDetails(MagmeBranches.this.branches.get(index));
                // Returning false keeps the map's default marker behaviour as well as opening the
                // dialog.
                return false;
            }
        });
    }

    /**
     * Builds one row per branch in the form "location, name#id", with only the location
     * lowercased. For example, Mysuru with id 0005 becomes "mysuru, Crestline Finance
     * Academy#0005".
     */
    public ArrayList<String> buildSearchItems(ArrayList<BranchDetails> branches){
        ArrayList<String> searchItems=new ArrayList<>();
        for (int i = 0; i <branches.size() ; i++) {
            String branchName=branches.get(i).getBranchName();
            String branchLoc=branches.get(i).getBranchLocation();
            String branchId=branches.get(i).getBranchId();
            searchItems.add(branchLoc.toLowerCase()+", "+branchName+"#"+branchId);
        }
        return searchItems;
    }
    /**
     * Draws markers only after onMapLoaded has set mapLoaded, so showMarkers never sees a null
     * map.
     */
    public  void refreshMarkersIfReady(){
        if(mapLoaded) {
            showMarkers(branches);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.e("check","connected");
    }



    @Override
    public void onConnectionSuspended(int i) {
        Log.e("check","suspended");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checks on every resume. If Play services are unavailable or out of date, the platform's
        // error dialog is shown with request code 1.
        final int googlePlayService= GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (googlePlayService!= ConnectionResult.SUCCESS){
            Log.d("check","Google Play Service Not Available");
            GoogleApiAvailability.getInstance().getErrorDialog(MagmeBranches.this, googlePlayService,1).show();
        }else {
            Log.d("check","Google play service available");
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the client connection made in createGoogleApi before the activity is torn down.
        apiClient.disconnect();
        super.onDestroy();
    }

}
