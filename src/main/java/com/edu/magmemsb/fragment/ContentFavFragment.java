/*
 * newInstance packs the favourite bean and the display strings into the arguments bundle, and
 * onCreateView reads them back. The page can therefore be rebuilt from arguments alone when the
 * system recreates the fragment. Rendering is handed to ContentFragment.showContent. This class
 * adds a filled heart that, when tapped, posts the user id and the bean's item id to
 * RetroclientLocal to delete the favourite. A success hides the heart; other replies and failures
 * only show a toast.
 */
package com.edu.magmemsb.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.edu.magmemsb.R;
import com.edu.magmemsb.model.localcheck.DeleteFavReq;
import com.edu.magmemsb.model.localcheck.GeneralResponse;
import com.edu.magmemsb.model.localcheck.GetFavMatBean;
import com.edu.magmemsb.retofitpack.RetroclientLocal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// one page of FavouritePager: a favourite material, shown as CheckPager shows it, that can be removed
public class ContentFavFragment extends Fragment {

    GetFavMatBean bean;
    ImageView favouriteButton;

    /**
     * The bean goes in with putSerializable, so GetFavMatBean must be Serializable.
     */
    public static ContentFavFragment newInstance(GetFavMatBean bean, String content, String type, String matName, String matDesc) {
        ContentFavFragment fragment = new ContentFavFragment();
        Bundle args = new Bundle();
        args.putSerializable("bean", bean);
        args.putString("content", content);
        args.putString("type", type);
        args.putString("matName", matName);
        args.putString("matDesc", matDesc);
        fragment.setArguments(args);
        return fragment;
    }

    public void removeFromFavourite() {
        // Read at tap time from MsbPref; an absent id is sent as an empty string.
        String userId = getActivity().getSharedPreferences("MsbPref", Context.MODE_PRIVATE).getString("id", "");
        Call<GeneralResponse> call = RetroclientLocal.getApiInterfaceLocal().deleteFromFavourite(new DeleteFavReq(userId, bean.getItemId()));
        call.enqueue(new Callback<GeneralResponse>() {
            @Override
            public void onResponse(Call<GeneralResponse> call, Response<GeneralResponse> response) {
                // The reply can arrive after the user has left the page. getActivity is null then,
                // and returning early avoids showing toasts without a context.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null && response.body().getStatus().equals("success")) {
                    // Hiding the heart keeps the same item from being removed again from this
                    // page; the page itself stays in the pager.
                    favouriteButton.setVisibility(View.GONE);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content, container, false);
        Bundle args = getArguments();
        // Restored here so removeFromFavourite has the item id.
        bean = (GetFavMatBean) args.getSerializable("bean");
        ContentFragment.showContent(view, args.getString("type"), args.getString("content"), args.getString("matName"), args.getString("matDesc"));

        // FavouritePager has no read aloud
        view.findViewById(R.id.read_aloud_iv).setVisibility(View.GONE);
        favouriteButton = view.findViewById(R.id.fav_iv);
        // Always starts filled, since every page here is already a favourite.
        favouriteButton.setImageResource(R.drawable.ic_favorite);
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromFavourite();
            }
        });
        return view;
    }
}
