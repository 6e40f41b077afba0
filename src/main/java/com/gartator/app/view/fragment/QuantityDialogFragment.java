package com.gartator.app.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartator.app.pojo.DetailedItem;
import com.gartator.app.view.adapter.recyclerview.ProductQuantityAdapter;

/**
 * Variant chooser of the details screen: the values of the product's first option, one row each
 * (ProductQuantityAdapter). Picking one reopens DetailsActivity for it and closes this dialog.
 * Argument "products": the DetailedItem.Data shown.
 */
public class QuantityDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DetailedItem.Data products = (DetailedItem.Data) getArguments().getSerializable("products");
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RecyclerView recyclerView = new RecyclerView(requireActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        recyclerView.setAdapter(new ProductQuantityAdapter(requireActivity(), products, dialog));
        dialog.setContentView(recyclerView);
        return dialog;
    }
}
