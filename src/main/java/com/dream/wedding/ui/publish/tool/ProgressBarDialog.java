/*
 * A centred dialog that shows a NumberProgressBar and a hint text, four fifths of the screen wide.
 * Its setters pass straight through to the bar and the text view. Showing and hiding catch any
 * exception.
 */
package com.dream.wedding.ui.publish.tool;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseApplication;
import com.dream.wedding.base.widget.progressimage.NumberProgressBar;

import unnamed.ToolBox;

public class ProgressBarDialog extends Dialog {
    private NumberProgressBar progressBar;
    private TextView hintTv;

    public ProgressBarDialog(@NonNull Context context) {
        // The layout is inflated during construction, so the setters can be used as soon as the
        // constructor returns.
        super(context, R.style.center_dialog);
        initDialog();
    }

    private void initDialog() {
        LayoutInflater layoutInflater = ToolBox.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.dialog_publish_progress, null);
        setContentView(view);
        progressBar = (NumberProgressBar) view.findViewById(R.id.progressbar);
        hintTv = (TextView) view.findViewById(R.id.hint_tv);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Integer math on the screen width: for a 1080-pixel-wide display, 1080 * 4 / 5 = 864
        // pixels.
        attributes.width = BaseApplication.getDisplayMetrics().widthPixels * 4 / 5;
        window.setAttributes(attributes);
    }

    public void setProgressMax(long max){
        progressBar.setMax(max);
    }

    /**
     * The value is on the scale set by setProgressMax; for example, a max of 2000 and a progress
     * of 500 fill a quarter of the bar.
     */
    public void setProgress(long progress){
        progressBar.setProgress(progress);
    }

    public void clearProgress(){
        progressBar.clearProgress();
    }

    public void setHintTxt(String hint){
        hintTv.setText(hint);
    }

    public void saveProgress(){
        progressBar.saveProgress();
    }

    public void setProgressBarGone(){
        progressBar.setVisibility(View.GONE);
    }

    private void showDialog(){
        try {
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss can throw once the hosting window is gone; catching it means hiding the dialog never
     * crashes the caller.
     */
    public void hideDialog(){
        try {
            dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
