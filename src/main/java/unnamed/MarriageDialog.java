/*
 * Confirmation dialog with cancel and OK text views whose clicks are forwarded to an optional
 * ActionListener. The dialog never dismisses itself, so the listener has to close it. With no
 * listener set, both clicks do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dream.wedding.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class MarriageDialog extends Dialog {

    private TextView cancelView;
    private TextView okView;
    private ActionListener actionListener;

    /**
     * Uses the center_dialog style and builds the views at once, so the click handlers are wired
     * before the dialog is shown.
     */
    public MarriageDialog(Context context) {
        super(context, R.style.center_dialog);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View main = inflater.inflate(R.layout.dialog_marriage_layout, null);

        setContentView(main);
        main.findViewById(R.id.tv_title);
        cancelView = (TextView) main.findViewById(R.id.tvCancel);
        okView = (TextView) main.findViewById(R.id.tvOk);

        // The listener is read at click time, so a listener set after construction still receives
        // clicks.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onConfirm is called for the OK view and onCancel for the cancel view; neither receives any
     * data.
     */
    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }
}
