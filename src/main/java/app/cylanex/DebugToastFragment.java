/*
 * Debug page for previewing the app's toast messages. onViewCreated registers this fragment as the
 * click listener for every tappable text view. onClick picks a message and one of three toast
 * layouts (failure, success or common) from the clicked view's id and shows it through
 * ToastUtils.showLayoutText.
 */
package app.cylanex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.crypto.StringDecoder;
import toast.ToastUtils;
import pdfreader.pdfviewer.free.officetool.R;

public class DebugToastFragment extends Fragment implements View.OnClickListener {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_debug_toast_r3, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // All thirteen views share this fragment as their listener; any id without a case in
        // onClick reaches default and shows nothing.
        view.findViewById(R.id.tv_file_empty).setOnClickListener(this);
        view.findViewById(R.id.tv_file_not_exit).setOnClickListener(this);
        view.findViewById(R.id.tv_file_unknown_error).setOnClickListener(this);
        view.findViewById(R.id.tv_file_not_exit2).setOnClickListener(this);
        view.findViewById(R.id.tv_file_favorite).setOnClickListener(this);
        view.findViewById(R.id.tv_file_unfavorite).setOnClickListener(this);
        view.findViewById(R.id.tv_file_print_jobName).setOnClickListener(this);
        view.findViewById(R.id.tv_top_permission).setOnClickListener(this);
        view.findViewById(R.id.tv_rename_success).setOnClickListener(this);
        view.findViewById(R.id.tv_rename_failed).setOnClickListener(this);
        view.findViewById(R.id.tv_share_too_much).setOnClickListener(this);
        view.findViewById(R.id.tv_update_failed).setOnClickListener(this);
        view.findViewById(R.id.tv_pdf_print_toast).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // The numeric arguments are string resource ids resolved by getString. The layout argument
        // selects which toast layout is used, and the two not-exist views share one message.
        switch (view.getId()) {
            case R.id.tv_file_empty:
                ToastUtils.showLayoutText(requireContext(), R.layout.failed_toast_r3_layout, requireContext().getString(2131886425));
                return;
            case R.id.tv_file_not_exit:
            case R.id.tv_file_not_exit2:
                ToastUtils.showLayoutText(requireContext(), R.layout.failed_toast_r3_layout, requireContext().getString(2131886426));
                return;
            case R.id.tv_file_print_jobName:
                // Builds its text by appending a decoded suffix to the resource string before
                // showing it in the common layout.
                ToastUtils.showLayoutText(requireContext(), R.layout.toast_common_r3, requireContext().getString(2131886410) + StringDecoder.decode("", ""));
                return;
            case R.id.tv_file_unknown_error:
                ToastUtils.showLayoutText(requireContext(), R.layout.failed_toast_r3_layout, requireContext().getString(2131886274));
                return;
            case R.id.tv_pdf_print_toast:
                // Fragment.getString resolves through requireContext, so this case also needs the
                // fragment attached even though it passes getContext.
                ToastUtils.showLayoutText(getContext(), R.layout.toast_common_r3, getString(2131886485));
                return;
            case R.id.tv_rename_failed:
                ToastUtils.showLayoutText(requireContext(), R.layout.failed_toast_r3_layout, requireContext().getString(2131886455));
                return;
            case R.id.tv_rename_success:
                // Rename success is the only case that uses the success layout.
                ToastUtils.showLayoutText(requireContext(), R.layout.success_toast_r3_layout, requireContext().getString(2131886275));
                return;
            case R.id.tv_share_too_much:
                ToastUtils.showLayoutText(requireContext(), R.layout.failed_toast_r3_layout, requireContext().getString(2131886466));
                return;
            case R.id.tv_update_failed:
                ToastUtils.showLayoutText(requireContext(), R.layout.toast_common_r3, requireContext().getString(2131886480));
                return;
            default:
                return;
        }
    }
}
