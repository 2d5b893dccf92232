/*
 * Shows one study material inside CheckPager and lets the user mark it as a favourite or have it
 * read aloud. newInstance packs the material and its category path into arguments, and
 * onCreateView unpacks them into fields, reads the user id from MsbPref, renders the content and
 * wires the two buttons. The fragment holds no favourite state of its own. isFavourite searches
 * the list that the host's getFavourites returns, and the add and remove replies change that list,
 * so the host must be a CheckPager. Each tap sends one Retrofit call, and the icon changes only
 * after the server answers with status success.
 */
package com.edu.magmemsb.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.edu.magmemsb.CheckPager;
import com.edu.magmemsb.Constant;
import com.edu.magmemsb.R;
import com.edu.magmemsb.model.StudyMaterialDetails;
import com.edu.magmemsb.model.localcheck.AddToFavReq;
import com.edu.magmemsb.model.localcheck.DeleteFavReq;
import com.edu.magmemsb.model.localcheck.FavMatIdBean;
import com.edu.magmemsb.model.localcheck.GeneralResponse;
import com.edu.magmemsb.retofitpack.RetroclientLocal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// one page of CheckPager: a text, HTML or file material, its favourite and its read aloud
public class ContentFragment extends Fragment {

    /**
     * Set only in onCreateView from the arguments. isFavourite and both server calls read its id,
     * so they need the view to have been created first.
     */
    StudyMaterialDetails materialDetails;
    /**
     * All of these are copied from the arguments. The four category fields are used only to build
     * the AddToFavReq body.
     */
    String content, type, matName, matDesc, selectedMainCategory, subCategory, subCatTwo, subCatThree;
    ImageView favouriteButton;
    /**
     * Stays empty until onCreateView reads the stored id, and stays empty if the preference is
     * absent.
     */
    String userId = "";

    /**
     * Writes each value under a string key that onCreateView reads back by the same name. The
     * values live in the arguments bundle because that bundle outlives a re-created fragment,
     * while the fields do not.
     */
    public static ContentFragment newInstance(StudyMaterialDetails materialDetails, String content, String type, String matName, String matDesc, String selectedMainCategory, String subCategory, String subCatTwo, String subCatThree, boolean b1, boolean b2) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putSerializable("materialDetails", materialDetails);
        args.putString("content", content);
        args.putString("type", type);
        args.putString("matName", matName);
        args.putString("matDesc", matDesc);
        args.putString("selectedMainCategory", selectedMainCategory);
        args.putString("subCategory", subCategory);
        args.putString("subCatTwo", subCatTwo);
        args.putString("subCatThree", subCatThree);
        fragment.setArguments(args);
        return fragment;
    }

    // shows the material by its type: text, HTML, or a file under the server
    static void showContent(View view, String type, String content, String matName, String matDesc) {
        ((TextView) view.findViewById(R.id.mat_name_tv)).setText(matName);
        ((TextView) view.findViewById(R.id.mat_desc_tv)).setText(matDesc);
        // The type picks the renderer: htmlMaterial goes to the WebView, fileMaterial goes to the
        // image, and any other value falls through to plain text.
        if (type.equals("htmlMaterial")) {
            WebView webView = view.findViewById(R.id.content_wv);
            webView.setVisibility(View.VISIBLE);
            // With a null base URL the HTML has no origin to resolve relative links against, so it
            // must be self-contained or use absolute URLs.
            webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } else if (type.equals("fileMaterial")) {
            ImageView imageView = view.findViewById(R.id.content_iv);
            imageView.setVisibility(View.VISIBLE);
            // content is a path under the server root, for example uploads/material/151.png
            // appended to Constant.serverRoot(). The placeholder shows until Picasso has loaded
            // the image.
            Picasso.get().load(Constant.serverRoot() + content).placeholder(R.drawable.magme_guru_trans_150).into(imageView);
        } else {
            TextView textView = view.findViewById(R.id.content_tv);
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
    }

    /**
     * Does a linear scan of the host's list, matching by material id. A null list counts as not
     * favourite.
     */
    public boolean isFavourite() {
        ArrayList<FavMatIdBean> favourites = ((CheckPager) getActivity()).getFavourites();
        if (favourites != null) {
            for (FavMatIdBean favourite : favourites) {
                if (materialDetails.getId().equals(favourite.getMaterialId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs when the view is built and after each successful change, so the icon follows the shared
     * list.
     */
    public void showFavourite() {
        favouriteButton.setImageResource(isFavourite() ? R.drawable.ic_favorite : R.drawable.ic_favorite_border);
    }

    /**
     * Sends the material id with the user and the full category path. On success the id goes into
     * the host's list before showFavourite runs, because showFavourite reads that list.
     */
    public void addToFavourite() {
        Call<GeneralResponse> call = RetroclientLocal.getApiInterfaceLocal().addToFavourite(
                new AddToFavReq(selectedMainCategory, materialDetails.getId(), subCategory, userId, subCatTwo, subCatThree));
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // The reply can arrive after the fragment has left its activity, and then nothing
                // is touched.
                if (getActivity() == null) {
                    return;
                }
                // Only status success changes the list. Any other status shows the server's
                // message, and a missing body shows No Response.
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    ((CheckPager) getActivity()).addFavourite(materialDetails.getId());
                    showFavourite();
                    Toast.makeText(getActivity(), "Added to Favourite", Toast.LENGTH_SHORT).show();
                } else if (response.body() != null) {
                    // The empty-string prefix turns a null message into the text null instead of
                    // throwing.
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                // On a failed call only a toast appears, and the favourite list keeps its old
                // contents.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void removeFromFavourite() {
        // Removal is keyed on the user and the material only; no category path is sent.
        Call<GeneralResponse> call = RetroclientLocal.getApiInterfaceLocal().deleteFromFavourite(new DeleteFavReq(userId, materialDetails.getId()));
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    ArrayList<FavMatIdBean> favourites = ((CheckPager) getActivity()).getFavourites();
                    // Walks backwards so that removing an entry does not shift the indices still
                    // to be checked. Every entry with this id is removed, not just the first.
                    for (int i = favourites.size() - 1; i >= 0; i--) {
                        if (materialDetails.getId().equals(favourites.get(i).getMaterialId())) {
                            favourites.remove(i);
                        }
                    }
                    showFavourite();
                    Toast.makeText(getActivity(), "Removed from Favourite", Toast.LENGTH_SHORT).show();
                } else if (response.body() != null) {
                    Toast.makeText(getActivity(), "" + response.body().getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getActivity(), "No Response", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<GeneralResponse> call, Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // the words of the page: the text, the HTML without its tags, or a file's description
    public String textToSpeak() {
        if (type.equals("htmlMaterial")) {
            return Html.fromHtml(content).toString();
        } else if (type.equals("fileMaterial")) {
            return matDesc;
        }
        return content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        Bundle args = getArguments();
        // Reads back the keys that newInstance wrote; a key that is missing gives null.
        materialDetails = (StudyMaterialDetails) args.getSerializable("materialDetails");
        content = args.getString("content");
        type = args.getString("type");
        matName = args.getString("matName");
        matDesc = args.getString("matDesc");
        selectedMainCategory = args.getString("selectedMainCategory");
        subCategory = args.getString("subCategory");
        subCatTwo = args.getString("subCatTwo");
        subCatThree = args.getString("subCatThree");

        // The user id is read from MsbPref under the key id, the same key LoginActivityTest
        // expects a login to write.
        SharedPreferences preferences = getActivity().getSharedPreferences("MsbPref", Context.MODE_PRIVATE);
        userId = preferences.getString("id", "");

        showContent(view, type, content, matName, matDesc);

        favouriteButton = view.findViewById(R.id.fav_iv);
        // The icon is drawn before the listener is attached, so it is right when the page first
        // shows.
        showFavourite();
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made from the host's list at the moment of the tap. That list
                // changes only when a success reply arrives.
                if (isFavourite()) {
                    removeFromFavourite();
                } else {
                    addToFavourite();
                }
            }
        });

        // Passes the text from textToSpeak to the host's speak, so CheckPager does the speaking.
        view.findViewById(R.id.read_aloud_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CheckPager) getActivity()).speak(textToSpeak());
            }
        });
        return view;
    }
}
