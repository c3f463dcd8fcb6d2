/*
 * Base for settings screens built on one shared layout: a drag-sort list, an optional custom title
 * bar and four bottom text buttons. onCreate sets the title from the intent's title extra. It
 * routes the add, delete and update buttons to abstract hooks a subclass must supply, and the exit
 * button to onClickExitButton, which by default finishes. It also creates a cancelable progress
 * dialog and stores the local and protocol service instances in protected fields for subclasses.
 */
package com.socket.scs.ui.setting;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.socket.scs.BaseActivity;
import com.socket.scs.R;
import com.socket.scs.component.ProgressDynDialog;
import com.socket.scs.protocol.ISCSProtocolService;
import com.socket.scs.protocol.SCSProtocolService;
import com.socket.scs.service.ISCSLocalService;
import com.socket.scs.service.SCSLocalService;

public abstract class SettingBaseActivity extends BaseActivity
{
    protected ISCSLocalService mLocalService;
    protected ISCSProtocolService mProtocolService;
    protected ProgressDynDialog mProgressDynDialog;
    protected Resources mResources;
    protected DragSortListView mListView;
    protected RelativeLayout mBaseRelativeLayout;

    private TextView mTextViewAdd;
    private TextView mTextViewDelete;
    private TextView mTextViewUpdate;
    private TextView mTextViewExit;
    private TextView mTextViewTitle;

    protected final static int RESULT_DO_NOTHING = -2;
    protected final static int ACTION_TYPE_ADD = 1;
    protected final static int ACTION_TYPE_DELETE = 2;
    protected final static int ACTION_TYPE_UPDATE = 3;
    protected final static int ACTION_TYPE_UNKNOWN = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mResources = getResources();

        // The custom title feature must be requested before setContentView. After the content is
        // set, the same check runs again to install the title layout.
        if (isSupportCustomTitleBar())
        {
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }

        setContentView(R.layout.activity_setting_base);

        mBaseRelativeLayout = (RelativeLayout) findViewById(R.id.setting_base_layout);

        if (isSupportCustomTitleBar())
        {
            getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                    R.layout.title_bar);

            mTextViewTitle = (TextView) getWindow().findViewById(
                    R.id.custom_title);
            // If the title extra is missing, the layout's default title text stays.
            CharSequence title = getIntent().getStringExtra("title");

            if (title != null)
            {
                mTextViewTitle.setText(title);
            }
        }

        mListView = (DragSortListView) findViewById(R.id.content_listview);

        mTextViewAdd = (TextView) findViewById(R.id.tv_add);
        mTextViewDelete = (TextView) findViewById(R.id.tv_delete);
        mTextViewUpdate = (TextView) findViewById(R.id.tv_update);
        mTextViewExit = (TextView) findViewById(R.id.tv_exit);

        OnBottomBtnClickListener bottomBtnClickListener = new OnBottomBtnClickListener();

        mTextViewAdd.setOnClickListener(bottomBtnClickListener);
        mTextViewDelete.setOnClickListener(bottomBtnClickListener);
        mTextViewUpdate.setOnClickListener(bottomBtnClickListener);
        mTextViewExit.setOnClickListener(bottomBtnClickListener);

        mProgressDynDialog = new ProgressDynDialog(this, getResources()
                .getString(R.string.executing));
        mProgressDynDialog.setCancelable(true);

        mLocalService = SCSLocalService.getInstance(this);
        mProtocolService = SCSProtocolService.getInstance();
    }

    /**
     * A null title is ignored. When the custom title bar is off, mTextViewTitle is never assigned,
     * so the isSupportCustomTitleBar check also keeps this from touching a null view.
     */
    protected void setCustomTitle(CharSequence title)
    {
        if (title == null)
        {
            return;
        }

        if (isSupportCustomTitleBar())
        {
            mTextViewTitle.setText(title);
        }
    }

    /**
     * Resource id 0 is ignored; the same guard against an unassigned title view applies.
     */
    protected void setCustomTitle(int resId)
    {
        if (resId == 0)
        {
            return;
        }

        if (isSupportCustomTitleBar())
        {
            mTextViewTitle.setText(resId);
        }
    }

    /**
     * Returning false from an override skips both the title feature request in onCreate and every
     * setCustomTitle update.
     */
    protected boolean isSupportCustomTitleBar()
    {
        return true;
    }

    protected abstract void onClickAddButton();

    protected abstract void onClickDeleteButton();

    protected abstract void onClickUpdateButton();

    /**
     * Overridable exit hook; the default closes the screen.
     */
    protected void onClickExitButton()
    {
        finish();
    }

    /**
     * One listener serves all four bottom buttons and dispatches on the view id. Clicks from any
     * other id are ignored.
     */
    private class OnBottomBtnClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.tv_add:
                    onClickAddButton();
                    break;

                case R.id.tv_delete:
                    onClickDeleteButton();
                    break;

                case R.id.tv_update:
                    onClickUpdateButton();
                    break;

                case R.id.tv_exit:
                    onClickExitButton();
                    break;

                default:
                    break;
            }
        }
    }
}
