/*
 * Dialog for sending an enquiry made of a type from a spinner and a comment. It passes the data to
 * an EnquiryPresenter, which reports back through showResult. A toast then shows the outcome and
 * the dialog closes. An empty comment is refused before anything is sent.
 */
package com.renlavel.gps.tracker.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.sntrackerpro.gps.R;
import com.renlavel.gps.tracker.databinding.EnquiryViewBinding;
import com.renlavel.gps.tracker.presenter.EnquiryView;
import com.renlavel.gps.tracker.presenter.EnquiryPresenter;
import com.renlavel.gps.tracker.error.ApiError;
import com.renlavel.gps.tracker.enums.EnquiryTypes;
import com.renlavel.gps.tracker.model.ApiResponseModel;
import com.renlavel.gps.tracker.model.EnquiryData;

public class EnquiryFragment extends androidx.fragment.app.DialogFragment implements EnquiryView,
        View.OnClickListener {

    EnquiryViewBinding binding;


    EnquiryPresenter presenter;


    public static EnquiryFragment newInstance(String param1) {
        return new EnquiryFragment();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this fragment as its view, so its results arrive through
        // showResult.
        this.presenter = new EnquiryPresenter(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.enquiry_view_layout, container, false);
        binding = EnquiryViewBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner lists every EnquiryTypes constant, each shown by its toString.
        ArrayAdapter<EnquiryTypes> enquiryAdapter = new ArrayAdapter<EnquiryTypes>(requireContext(),
                 android.R.layout.simple_list_item_1, EnquiryTypes.values());
        binding.enquiryTypeSpinner.setAdapter(enquiryAdapter);
        binding.cancelButton.setOnClickListener(this);
        binding.okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismissView();
                break;
            case R.id.btn_ok:
                submitEnquiry();
                break;
        }
    }

    /**
     * A null error shows the success string resource; any error shows the same fixed message. The
     * dialog closes in both cases.
     */
    @Override
    public void showResult(ApiResponseModel responseModel, ApiError error) {
        if (error == null) {
            Toast.makeText(requireContext(), getResources().getString(R.string.enquiry_respose_string),
                           Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(requireContext(), "Unauthorized request", Toast.LENGTH_LONG).show();
        }
        dismiss();
    }


    public void dismissView() {
        dismiss();
    }

    /**
     * Stops with a short toast if the comment is empty. Otherwise it sends the comment and the
     * selected type's text to the presenter.
     */
    public void submitEnquiry() {
        EnquiryData enquiryData = new EnquiryData();
        if (TextUtils.isEmpty(binding.commentInput.getText())) {
            Toast.makeText(requireContext(), getResources().getString(R.string.enquiry_input_comment),
                           Toast.LENGTH_SHORT).show();
            return;
        }
        enquiryData.setComment(binding.commentInput.getText().toString());
        // The selected enum's toString is what goes into the request.
        enquiryData.setEnquiryType(binding.enquiryTypeSpinner.getSelectedItem().toString());
        presenter.sendEnquiry(enquiryData);
    }
}
