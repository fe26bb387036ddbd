/*
 * Shows a dialog where the user picks groom or bride and hands the pick back through
 * SexSelectListener. The Builder inflates the layout and finds its views in its constructor;
 * build(sex) then sets the initial pick, wires the clicks and attaches the content, so build must
 * run before the dialog is shown. The pick lives in the Builder's sex field (1 groom, 2 bride, 0
 * none), which updateSexState keeps in step with the highlighted option; OK reports it with a
 * label and closes, while the close icon closes and clears the pick.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dream.wedding.R;
import com.dream.wedding.base.widget.FontSsTextView;
import com.dream.wedding.base.widget.MengCenLinearLayout;

public class PersonalInfoDialog extends Dialog {

    public PersonalInfoDialog(@NonNull Context context) {
        super(context);
    }

    public PersonalInfoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public interface SexSelectListener {
        void sex(int sex, String sexString);
    }

    public static class Builder {
        private Context context;
        /**
         * Starts as groom with its matching label; sexString keeps its last value when OK is
         * pressed with no pick.
         */
        private int sex = 1;
        private String sexString = "帅气的新郎";
        private PersonalInfoDialog dialog;
        private SexSelectListener listener;

        /**
         * A null argument is ignored, leaving any earlier listener in place.
         */
        public Builder setListener(SexSelectListener listener) {
            if(listener!=null){
                this.listener = listener;
            }
            return this;
        }

        MengCenLinearLayout groomLayout;
        MengCenLinearLayout brideLayout;
        Button okButton;
        ImageView closeView;
        ImageView groomSelectIcon;
        ImageView brideSelectIcon;
        FontSsTextView groomText;
        FontSsTextView brideText;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
            // The dialog is created up front, so build returns this same instance each time it is
            // called.
            dialog = new PersonalInfoDialog(context, R.style.PersonalInfoDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.personal_dialog_layout, null);
            closeView = (ImageView) contentView.findViewById(R.id.iv_close);
            okButton = (Button) contentView.findViewById(R.id.bt_ok);

            brideLayout = (MengCenLinearLayout) contentView.findViewById(R.id.ll_bride);
            brideText = (FontSsTextView) contentView.findViewById(R.id.tv_bride);
            brideSelectIcon = (ImageView) contentView.findViewById(R.id.iv_bride_select);

            groomLayout = (MengCenLinearLayout) contentView.findViewById(R.id.ll_groom);
            groomText = (FontSsTextView) contentView.findViewById(R.id.tv_groom);
            groomSelectIcon = (ImageView) contentView.findViewById(R.id.iv_groom_select);

            groomText.setTextColor(this.context.getResources().getColor(R.color.color_333333));
        }


        public PersonalInfoDialog build(int sex) {
            setupViews(sex);
            return dialog;
        }

        /**
         * Any value other than 1 or 2, such as 0, starts with nothing picked.
         */
        private void setupViews(int sex) {
            if (sex == 1) {
                updateSexState(1);
            } else if (sex == 2) {
                updateSexState(2);
            } else {
                updateSexState(0);
            }
            // This looks up the same view held in groomLayout.
            contentView.findViewById(R.id.ll_groom).setOnClickListener(view -> onGroomClick(view));
            brideLayout.setOnClickListener(view -> onBrideClick(view));
            okButton.setOnClickListener(view -> onOkClick(view));
            closeView.setOnClickListener(view -> onCloseClick(view));
            dialog.setContentView(contentView);
            // Back cancels the dialog but touches outside it do not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }

        private void onGroomClick(View view) {
            updateSexState(1);
        }

        private void onBrideClick(View view) {
            updateSexState(2);
        }

        /**
         * With sex 1 or 2 the label is refreshed; with 0 the previous label is sent unchanged
         * along with code 0, since the OK button stays clickable when nothing is picked.
         */
        private void onOkClick(View view) {
            if (sex == 1) {
                sexString = "帅气的新郎";
            } else if (sex == 2) {
                sexString = "美丽的新娘";
            }
            listener.sex(sex, sexString);

            dialog.cancel();
            dialog.dismiss();
        }

        private void onCloseClick(View view) {
            dialog.cancel();
            dialog.dismiss();
            // Cleared after closing, so showing the same dialog again starts with no pick rather
            // than the one just dismissed.
            updateSexState(0);
        }

        /**
         * Keeps the sex field and the visuals in step: the picked side gets the dark text and its
         * check icon and the OK button gets its selected look; with no pick both sides are grey
         * and OK uses its plain look, though only its styling changes.
         */
        private void updateSexState(int sex) {
            switch (sex) {
                case 1:
                    groomText.setTextColor(context.getResources().getColor(R.color.color_333333));
                    brideText.setTextColor(context.getResources().getColor(R.color.color_999999));
                    groomSelectIcon.setVisibility(View.VISIBLE);
                    brideSelectIcon.setVisibility(View.GONE);
                    this.sex = 1;
                    okButton.setTextColor(context.getResources().getColor(R.color.white));
                    okButton.setBackgroundResource(R.drawable.login_ment_start_bg_select);
                    break;
                case 2:
                    groomText.setTextColor(context.getResources().getColor(R.color.color_999999));
                    brideText.setTextColor(context.getResources().getColor(R.color.color_333333));
                    groomSelectIcon.setVisibility(View.GONE);
                    brideSelectIcon.setVisibility(View.VISIBLE);
                    this.sex = 2;
                    okButton.setTextColor(context.getResources().getColor(R.color.white));
                    okButton.setBackgroundResource(R.drawable.login_ment_start_bg_select);
                    break;
                default:
                    groomText.setTextColor(context.getResources().getColor(R.color.color_999999));
                    brideText.setTextColor(context.getResources().getColor(R.color.color_999999));
                    groomSelectIcon.setVisibility(View.GONE);
                    brideSelectIcon.setVisibility(View.GONE);
                    this.sex = 0;
                    okButton.setTextColor(context.getResources().getColor(R.color.color_BFBFBF));
                    okButton.setBackgroundResource(R.drawable.login_ment_start_bg);
                    break;
            }

        }


    }
}
