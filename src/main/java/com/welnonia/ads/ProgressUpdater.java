/*
 * Drives one progress display: a ProgressBar, a ProgressDialog, an Activity's window progress bar,
 * or a plain View. The constructor keeps whichever kind it is given, and the other methods touch
 * only that widget. The usual order is start, optionally setMax, then repeated incrementProgress
 * calls, then complete and postMessage. start calls reset, which sets the scale to 10000, clears
 * countMode and zeroes currentCount. postMessage ends the display, on the calling thread if it is
 * the UI thread and otherwise by posting this object, whose run method reads pendingMessage.
 */
package com.welnonia.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 进度更新类
 */
public class ProgressUpdater implements Runnable {
    /**
     * When set, each increment adds 1 and ignores the amount passed; setMax turns it on for a
     * non-positive total.
     */
    public boolean countMode;
    public int total;
    public int currentCount;
    public String pendingMessage;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    public Activity activity;
    public View view;

    /**
     * 构造函数
     * @param progress
     */
    public ProgressUpdater(Object progress) {
        // An object of any other type leaves every widget field null, and each later method then
        // does nothing.
        if (progress instanceof ProgressBar) {
            this.progressBar = (ProgressBar)progress;
        } else if (progress instanceof ProgressDialog) {
            this.progressDialog = (ProgressDialog)progress;
        } else if (progress instanceof Activity) {
            this.activity = (Activity)progress;
        } else if (progress instanceof View) {
            this.view = (View)progress;
        }
    }

    /**
     * 设置进度组件的可视状态（progressBar, progressDialog, activity）
     * @param progressWidget
     * @param message
     * @param visible
     */
    private void updateVisibility(Object progressWidget, String message, boolean visible) {
        // Shows or hides any single widget by its type; for a View, hiding happens only when its
        // tag still holds the same message.
        if (progressWidget == null) {
            return;
        }
        if (progressWidget instanceof View) {
            View view = (View)progressWidget;
            ProgressBar progressBar = null;
            if (progressWidget instanceof ProgressBar) {
                progressBar = (ProgressBar)progressWidget;
            }
            if (visible) {
                // 1090453505 为保存消息的 View tag key
                view.setTag(1090453505, message);
                view.setVisibility(View.VISIBLE);
                if (progressBar != null) {
                    progressBar.setProgress(0);
                    progressBar.setMax(100);
                }
            }
            else {
                Object tag = view.getTag(1090453505);
                if (tag == null || tag.equals(message)) {
                    view.setTag(1090453505, null);
                    if (progressBar != null && progressBar.isIndeterminate()) {
                        view.setVisibility(View.GONE);
                    }
                }
            } 
        }
        else if (progressWidget instanceof Dialog) {
            Dialog dialog = (Dialog)progressWidget;
            // Shows or dismisses the dialog through a DialogProgressHelper built on the dialog's
            // context.
            DialogController<DialogProgressHelper> dialogController = new DialogProgressHelper(dialog.getContext());
            if (visible) {
                dialogController.show(dialog);
            }
            else {
                dialogController.dismiss(dialog);
            }
        }
        else if (progressWidget instanceof Activity) {
            Activity activityObject = (Activity)progressWidget;
            activityObject.setProgressBarIndeterminateVisibility(visible);
            activityObject.setProgressBarVisibility(visible);
            if (visible) {
                activityObject.setProgress(0);
            }
        }
    }

    /**
     * 结束进度显示（需在ui线程调用，更改ui组件状态）
     * @param message
     */
    private void applyState(String message) {
        // A ProgressBar is also a View, so it is handled here in preference to the view field.
        if (progressDialog != null) {
            new DialogProgressHelper(progressDialog.getContext()).dismiss(progressDialog);
        }
        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(false);
            activity.setProgressBarVisibility(false);
        }
        if (progressBar != null) {
            // The bar's tag is set to the message just before it is compared, so the check below
            // always matches for a bar and clears its tag. A plain view is cleared only when its
            // tag is null or still equals this message.
            progressBar.setTag(1090453505, message);
            progressBar.setVisibility(View.VISIBLE);
        }
        View progressWidget = progressBar != null ? progressBar : view;
        if (progressWidget != null) {
            Object tag = progressWidget.getTag(1090453505);
            if (tag == null || tag.equals(message)) {
                progressWidget.setTag(1090453505, null);
                // Only an indeterminate bar is hidden. A determinate bar stays visible, and a
                // plain view is never hidden here.
                if (progressBar != null && progressBar.isIndeterminate()) {
                    progressWidget.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 进度结束，将进度设置完成状态
     */
    public void complete() {
        if (progressBar != null) {
            progressBar.setProgress(progressBar.getMax());
        }
        if (progressDialog != null) {
            progressDialog.setProgress(progressDialog.getMax());
        }
        if (activity != null) {
            // Activity progress runs on a 0 to 10000 scale; 9999 is the same cap that
            // incrementProgress applies.
            activity.setProgress(9999);
        }
    }

    /**
     * 增加进度
     * @param progress
     */
    public void incrementProgress(int progress) {
        if (progressBar != null) {
            progressBar.incrementProgressBy(countMode ? 1 : progress);
        }
        if (progressDialog != null) {
            progressDialog.incrementProgressBy(countMode ? 1 : progress);
        }
        if (activity != null) {
            if (countMode) {
                // Post-increment: the first call in count mode sets activity progress to 0, the
                // next to 1, and so on.
                progress = currentCount++;
            }
            else {
                currentCount += progress;
                // Scales the running total to 0..10000; with total 200 and currentCount 50 this
                // gives 10000 * 50 / 200 = 2500. total is kept positive by reset and setMax, so
                // call start or setMax before this.
                progress = 10000 * currentCount / total;
            }
            if (progress > 9999) {
                progress = 9999;
            }
            activity.setProgress(progress);
        }
    }

    public void reset() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setMax(10000);
        }
        if (progressDialog != null) {
            progressDialog.setProgress(0);
            progressDialog.setMax(10000);
        }
        if (activity != null) {
            activity.setProgress(0);
        }
        countMode = false;
        currentCount = 0;
        total = 10000;
    }

    /**
     * A total of 0 or less switches to count mode with a 10000 scale. The activity is not rescaled
     * here, because incrementProgress does that scaling itself.
     */
    public void setMax(int total) {
        if (total <= 0) {
            total = 10000;
            countMode = true;
        }
        this.total = total;
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setMax(total);
        }
        if (progressDialog != null) {
            progressDialog.setProgress(0);
            progressDialog.setMax(total);
        }
    }

    /**
     * 开始显示进度
     * @param message
     */
    public void start(String message) {
        // Resets first, so each run starts from 0 on a 10000 scale.
        reset();
        if (progressDialog != null) {
            new DialogProgressHelper(progressDialog.getContext()).show(progressDialog);
        }
        if (activity != null) {
            activity.setProgressBarIndeterminateVisibility(true);
            activity.setProgressBarVisibility(true);
        }
        if (progressBar != null) {
            // The tag records which message started the display, so that ending it with a
            // different message leaves the widget alone.
            progressBar.setTag(1090453505, message);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (view != null) {
            view.setTag(1090453505, message);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 在ui线程上结束进度显示（由postMessage投递）
     */
    public void run() {
        applyState(pendingMessage);
    }

    /**
     * 结束进度显示：在ui线程直接执行，否则投递到ui线程
     * @param message
     */
    public void postMessage(String message) {
        if (MainThreadUtil.isMainThread()) {
            applyState(message);
        } else {
            // pendingMessage is shared by every posted run, so two posts made before the UI thread
            // runs both use the later message.
            pendingMessage = message;
            MainThreadUtil.post(this);
        }
    }
}
