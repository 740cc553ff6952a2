/*
 * Shows a list of actions to choose from in one of three modes and saves the one the user taps as
 * an ActionBean record. The constructor stores the context, an action ID and a mode. onCreateView
 * inflates the layout and calls init, which fills mChoseActionBeanList and wraps it in ObjAdapter.
 * The list comes from the TOOL or SYSTEM entries of ActionEnum, or from the installed apps that
 * LoopUtils returns. Tapping a row either saves at once or first opens a dialog asking for a phone
 * number, web address, URL scheme or slider value; addData then assigns the ID, writes through
 * ActionBeanSqlUtil and finishes the host activity. The search box, shown only in app mode,
 * filters the shared list by substring and passes the term to the adapter so that matches are
 * drawn in red.
 */
package com.brabevel.likuaijie.AcitonSDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.likuaijie.Bean.AppBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.R;
import com.brabevel.likuaijie.Util.ImgUtil;
import com.brabevel.likuaijie.Util.KeyBordUtils;
import com.brabevel.likuaijie.Util.LayoutDialogUtil;
import com.brabevel.likuaijie.Util.LoopUtils;
import com.brabevel.likuaijie.Util.TimeUtils;
import com.brabevel.likuaijie.inteface.OnBasicListener;
import com.brabevel.yyviewsdklibrary.ArrayGson;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose list rows are built from ChoseActionBean items; the selection is saved directly
 * from the row click handlers, not returned to the caller.
 */
public class BindFragmentAction extends Fragment {

    private final static String TAG = "BindFragmentAction";
    EditText mIdSearchEdit;
    ImageView mIdClear;
    LinearLayout mIdSearchLayout;
    ListView mIdListview;

    /**
     * Static, so it is shared by every instance; onCreateView fills it from the attached activity
     * only while it is still null.
     */
    private static Context mContext;
    private int mState = 0;//模块窗体类型
    /**
     * Groups saved actions: addData generates a value when this is empty and keeps it, so later
     * saves from this fragment reuse the same ID.
     */
    private String mActionID;
    /**
     * When non-null, the row whose name equals this bean's action name shows the checked marker;
     * when null, every row shows the unchecked marker.
     */
    private ActionBean mActionBean;
    private ObjAdapter mObjAdapter;
    /**
     * Full unfiltered list for the current mode; search results are built as new lists from it,
     * and clearing the search hands this list back to the adapter.
     */
    private List<ChoseActionBean>mChoseActionBeanList;
    private Handler mHandler;
    private List<AppBean> mAppList;
    /**
     * Current search term, read by ObjAdapter.getView to highlight matches; null or empty means no
     * highlighting.
     */
    private String mSearchName;
    /**
     * Slider value captured by the volume dialog listener and read when the user confirms; the
     * screen dialog keeps its own value in mProgressScreen.
     */
    private int mProgressVolume;
    private int mProgressScreen;
    public BindFragmentAction(){

    }
    /**
     * actionType selects the list that init builds: 0 tool actions, 1 installed apps with search,
     * 2 system actions.
     */
    public  BindFragmentAction (Context context, String actionID, int actionType){
        mContext=context;
        mActionID=actionID;
        mState=actionType;
        if(!TextUtils.isEmpty("")){
            ArrayGson arrayGson = new ArrayGson();
            mActionBean = arrayGson.fromJson("", ActionBean.class);
        }

    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Set in onAttach and used as the context when none has been stored yet.
     */
    Activity mActivity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity=activity;
    }

    public Activity getMyActivity(){
        return mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Falls back to the activity received in onAttach when no context was passed in, for
        // example when the no-argument constructor was used.
        if(mContext==null){
            mContext=getMyActivity();
        }
        View contentView = View.inflate(mContext, R.layout.fragment_bind_action,null);

        mIdSearchEdit = contentView.findViewById(R.id.id_search_edit);
        mIdClear = contentView.findViewById(R.id.id_clear);
        mIdSearchLayout = contentView.findViewById(R.id.id_search_layout);
        mIdListview = contentView.findViewById(R.id.id_listview);

        // init must run after the four views are found, because setFind and the mode switch both
        // touch them.
        init();

        return  contentView;
    }

    /**
     * Rebuilds the item list from scratch for the current mode and creates a new adapter over it;
     * a mode outside 0 to 2 leaves the list empty.
     */
    public void init(){
        // Search listeners are attached in every mode, even though the search layout is only made
        // visible in app mode.
        setFind();
        mChoseActionBeanList=new ArrayList<>();

        switch (mState) {
            case 0:
                mIdSearchLayout.setVisibility(View.GONE);
                // Keeps only ActionEnum values whose group is TOOL, copying each enum's name,
                // remark, image, flags, Android version and detail flag into a row bean.
                for (ActionEnum actionEnum:ActionEnum.values()){
                    if(actionEnum.getGroupType().equals(GroupEnum.TOOL)){
                        ChoseActionBean choseActionBean = new ChoseActionBean(actionEnum.getGroupType(), actionEnum, actionEnum.getActionName(), actionEnum.getActionRemark(), actionEnum.getActionImg(),actionEnum.isAs(),actionEnum.isVip(),actionEnum.getAndroidOS(),actionEnum.isHasDetail());
                        mChoseActionBeanList.add(choseActionBean);
                    }

                }

                break;
            case 1:
                mIdSearchLayout.setVisibility(View.VISIBLE);

                // Each installed app becomes an APP_OPEN row with the app name as its action name
                // and the package name as its remark; its icon is stored as a Drawable for the
                // adapter to show.
                LoopUtils.getAllAPP(new LoopUtils.OnAppListListener() {
                    @Override
                    public void result(List<AppBean> appBeanList) {
                        if(appBeanList.size()>0){
                            for (AppBean appBean : appBeanList) {
                                Drawable appIcon = appBean.getAppIcon();
                                ChoseActionBean choseActionBean = new ChoseActionBean(GroupEnum.APP, ActionEnum.APP_OPEN, appBean.getAppName(), appBean.getPackageName(), R.drawable.app_open,false,false,Build.VERSION_CODES.O,false);
                                choseActionBean.setDrawable(appIcon);
                                mChoseActionBeanList.add(choseActionBean);
                                // The adapter is refreshed after each added app. If this callback
                                // runs before the adapter is created below, the adapter still
                                // shows these items, because it wraps the same
                                // mChoseActionBeanList.
                                if(mObjAdapter!=null){
                                    mObjAdapter.setData(mChoseActionBeanList,"");
                                }


                            }

                        }

                    }
                });
                break;
            case 2:
                mIdSearchLayout.setVisibility(View.GONE);
                // Same copying as the tool mode, but keeps only the SYSTEM group.
                for (ActionEnum actionEnum:ActionEnum.values()){
                    if(actionEnum.getGroupType().equals(GroupEnum.SYSTEM)){
                        ChoseActionBean choseActionBean = new ChoseActionBean(actionEnum.getGroupType(), actionEnum, actionEnum.getActionName(), actionEnum.getActionRemark(), actionEnum.getActionImg(),actionEnum.isAs(),actionEnum.isVip(),actionEnum.getAndroidOS(),actionEnum.isHasDetail());
                        mChoseActionBeanList.add(choseActionBean);

                    }
                }
                break;

        }

        // The adapter holds a reference to mChoseActionBeanList itself, not a copy, so later
        // additions to the list appear after notifyDataSetChanged.
        mObjAdapter = new ObjAdapter(mChoseActionBeanList);
        mIdListview.setAdapter(mObjAdapter);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Assumes the drawable is a BitmapDrawable and returns its backing bitmap.
     */
    private Bitmap drawableToBitamp(Drawable drawable)
    {
        return ((BitmapDrawable) drawable).getBitmap();
    }
    /**
     * Renders rows from mList and turns a row tap into a saved ActionBean; setData swaps the list
     * between the full list and filtered results.
     */
    private class ObjAdapter extends BaseAdapter {
        private List<ChoseActionBean>mList;
        public ObjAdapter(List<ChoseActionBean>list){
            mList=list;
        }
        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView shows no rows instead of failing.
            return mList==null?0:mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated for each position, and the click listener below
            // captures this row's bean.
            View itemView = View.inflate(mContext,R.layout.item_chose,null);
            ImageView imgIcon = itemView.findViewById(R.id.id_img);
            RoundedImageView autoIcon = itemView.findViewById(R.id.auto_icon);
            ImageView imgChecked = itemView.findViewById(R.id.id_checked);
            ImageView imgUnchecked = itemView.findViewById(R.id.id_unchecked);
            TextView tvName = itemView.findViewById(R.id.id_name);

            ChoseActionBean choseActionBean = mList.get(position);
            // App rows show the app's own icon in the rounded view; every other row loads its
            // resource image into the plain view and hides the rounded one.
            switch (choseActionBean.getActionType()) {
                case APP_OPEN:
                    imgIcon.setVisibility(View.GONE);
                    autoIcon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(choseActionBean.getDrawable()).into(autoIcon);
                    break;
                default:
                    imgIcon.setVisibility(View.VISIBLE);
                    autoIcon.setVisibility(View.GONE);
                    if(mContext!=null){
                        Glide.with(mContext).load(choseActionBean.getActionImg()).into(imgIcon);
                    }

                    break;
            }

            String actionName = choseActionBean.getActionName();
            if(TextUtils.isEmpty(mSearchName)){
                tvName.setText(actionName);
            }else {
                // Wraps every occurrence of the term in a red font tag before HTML parsing; for
                // example the name 微信 with the term 微 becomes <font color='#FF0000'>微</font>信, so
                // only 微 is red.
                tvName.setText(Html.fromHtml(actionName.replace(mSearchName,"<font color='#FF0000'>"+mSearchName+"</font>")));
            }

            if(mActionBean==null){
                imgChecked.setVisibility(View.GONE);
                imgUnchecked.setVisibility(View.VISIBLE);
            }else {
                if(mActionBean.getActionName().equals(choseActionBean.getActionName())){
                    imgChecked.setVisibility(View.VISIBLE);
                    imgUnchecked.setVisibility(View.GONE);
                }else {
                    imgChecked.setVisibility(View.GONE);
                    imgUnchecked.setVisibility(View.VISIBLE);
                }

            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new bean is made on each tap and is captured by the dialog listeners
                    // below, so an icon chosen in a dialog ends up on the bean that is saved when
                    // the user confirms.
                    ActionBean actionBean = new ActionBean();
                    actionBean.setActionType(choseActionBean.getActionType().toString());
                    actionBean.setActionName(choseActionBean.getActionName());

                    switch (choseActionBean.getActionType()){
                        case TOOL_CALL:
                            // Each input dialog follows the same pattern: cancel only dismisses;
                            // confirm validates the text, builds a DetailBean and calls addData.
                            // An empty entry shows a warning and leaves the dialog open.
                            Dialog dialog=LayoutDialogUtil.createDailog(mContext,R.layout.dialog_addaction_call);
                            RoundedImageView img = dialog.findViewById(R.id.id_img);

                            EditText editText = dialog.findViewById(R.id.editText);
                            TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
                            TextView tvSure = dialog.findViewById(R.id.tv_sure);
                            // Opens the soft keyboard on the number field as soon as the dialog is
                            // created.
                            KeyBordUtils.openKeybord(mContext,editText);
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Lets the user pick a custom icon. On success the returned
                                    // string becomes the bean's icon; otherwise the bean gets the
                                    // callbg drawable encoded with ImgUtil.bitmapToString.
                                    EditImgUtils.getInstance().edit(mContext, "",200, new OnBasicListener() {
                                        @Override
                                        public void result(boolean isSuc, String iconString) {
                                            if(isSuc){
                                                actionBean.setActionIcon(iconString);
                                                ImgUtil.setIconString(img,iconString);
                                            }else {
                                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.callbg);
                                                String callbg = ImgUtil.bitmapToString(bitmap);
                                                actionBean.setActionIcon(callbg);
                                                ImgUtil.setIconString(img,iconString);

                                            }
                                        }
                                    });
                                }
                            });

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            tvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String  num= editText.getText().toString().trim();
                                    if(TextUtils.isEmpty(num)){
                                        ToastUtil.warning("手机号码不能为空！");

                                    }else {
                                        // The displayed name becomes the prefix plus the trimmed
                                        // number, for example 呼叫：10086 for input " 10086 ".
                                        actionBean.setActionName("呼叫："+num);
                                        DetailBean detailBean = new DetailBean();
                                        detailBean.setCallNum(num);
                                        actionBean.setDetailBean(detailBean);
                                        addData(actionBean);
                                    }
                                }
                            });
                            break;
                        case TOOL_WEB:
                            Dialog dialogWeb= LayoutDialogUtil.createDailog(mContext,R.layout.dialog_addaction_web);
                            RoundedImageView imgWeb = dialogWeb.findViewById(R.id.id_img);
                            EditText editTextWeb = dialogWeb.findViewById(R.id.editText);
                            TextView tvCancelWeb = dialogWeb.findViewById(R.id.tv_cancel);
                            TextView tvSureWeb = dialogWeb.findViewById(R.id.tv_sure);
                            KeyBordUtils.openKeybord(mContext,editTextWeb);

                            imgWeb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditImgUtils.getInstance().edit(mContext, "",200, new OnBasicListener() {
                                        @Override
                                        public void result(boolean isSuc, String iconString) {
                                            if(isSuc){
                                                actionBean.setActionIcon(iconString);
                                                ImgUtil.setIconString(imgWeb,iconString);
                                            }else {
                                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.callbg);
                                                String callbg = ImgUtil.bitmapToString(bitmap);
                                                actionBean.setActionIcon(callbg);
                                                ImgUtil.setIconString(imgWeb,iconString);

                                            }
                                        }
                                    });
                                }
                            });
                            tvCancelWeb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogWeb.dismiss();
                                }
                            });
                            tvSureWeb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String  web= editTextWeb.getText().toString().trim();
                                    if(TextUtils.isEmpty(web)){
                                        ToastUtil.warning("网址不能为空！");

                                    }else {
                                        // Same flow as the call dialog, but the trimmed text is
                                        // stored as the web field of DetailBean.
                                        actionBean.setActionName("打开："+web);
                                        DetailBean detailBean = new DetailBean();
                                        detailBean.setWeb(web);
                                        actionBean.setDetailBean(detailBean);
                                        addData(actionBean);
                                    }

                                }
                            });
                            break;
                        case TOOL_URL_SCHEME:
                            Dialog dialogUrlScheme= LayoutDialogUtil.createDailog(mContext,R.layout.dialog_addaction_url_scheme);
                            RoundedImageView imgUrlScheme = dialogUrlScheme.findViewById(R.id.id_img);
                            EditText editTextUrlScheme = dialogUrlScheme.findViewById(R.id.editText);
                            TextView tvCancelUrlScheme = dialogUrlScheme.findViewById(R.id.tv_cancel);
                            TextView tvSureUrlScheme = dialogUrlScheme.findViewById(R.id.tv_sure);

                            KeyBordUtils.openKeybord(mContext,editTextUrlScheme);

                            imgUrlScheme.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    EditImgUtils.getInstance().edit(mContext, "",200, new OnBasicListener() {
                                        @Override
                                        public void result(boolean isSuc, String iconString) {
                                            if(isSuc){
                                                actionBean.setActionIcon(iconString);
                                                ImgUtil.setIconString(imgUrlScheme,iconString);
                                            }else {
                                                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.callbg);
                                                String callbg = ImgUtil.bitmapToString(bitmap);
                                                actionBean.setActionIcon(callbg);
                                                ImgUtil.setIconString(imgUrlScheme,iconString);

                                            }
                                        }
                                    });
                                }
                            });
                            tvCancelUrlScheme.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogUrlScheme.dismiss();
                                }
                            });
                            tvSureUrlScheme.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String  urlScheme= editTextUrlScheme.getText().toString().trim();
                                    if(TextUtils.isEmpty(urlScheme)){
                                        ToastUtil.warning("输入不能为空！");

                                    }else {
                                        // The URL scheme input uses the same 打开： prefix as the web
                                        // action and is stored in the urlScheme field.
                                        actionBean.setActionName("打开："+urlScheme);
                                        DetailBean detailBean = new DetailBean();
                                        detailBean.setUrlScheme(urlScheme);
                                        actionBean.setDetailBean(detailBean);
                                        addData(actionBean);
                                    }
                                }
                            });
                            break;
                        case SYSTEM_VOLUME_NUM:
                            Dialog dialogVolume= LayoutDialogUtil.createDailog(mContext,R.layout.dialog_addaction_volume);
                            TextView tvProgress = dialogVolume.findViewById(R.id.tv_progress);
                            SeekBar seekbar = dialogVolume.findViewById(R.id.id_seekbar);
                            TextView tvCancelVolume = dialogVolume.findViewById(R.id.tv_cancel);
                            TextView tvSureVolume = dialogVolume.findViewById(R.id.tv_sure);
                            // Reset each time the dialog opens, so confirming without moving the
                            // slider saves 0.
                            mProgressVolume=0;

                            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    // Records the raw SeekBar progress; the percent sign is only
                                    // added to the label, so a slider at 35 shows 35% and saves
                                    // 35.
                                    mProgressVolume=progress;
                                    tvProgress.setText(progress+"%");

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {


                                }
                            });
                            tvCancelVolume.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogVolume.dismiss();
                                }
                            });
                            tvSureVolume.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The name carries the bare number, for example 音量：35, and the
                                    // same value goes into DetailBean.progress.
                                    actionBean.setActionName("音量："+mProgressVolume);
                                    DetailBean detailBean = new DetailBean();
                                    detailBean.setProgress(mProgressVolume);
                                    actionBean.setDetailBean(detailBean);
                                    addData(actionBean);
                                }
                            });

                            break;
                        case SYSTEM_SCREEN_NUM:
                            // The brightness dialog reuses the volume layout; only the name prefix
                            // 亮度： and the field mProgressScreen differ.
                            Dialog dialogScreen= LayoutDialogUtil.createDailog(mContext,R.layout.dialog_addaction_volume);
                            TextView tvProgressScreen = dialogScreen.findViewById(R.id.tv_progress);
                            SeekBar seekbarScreen = dialogScreen.findViewById(R.id.id_seekbar);
                            TextView tvCancelScreen = dialogScreen.findViewById(R.id.tv_cancel);
                            TextView tvSureScreen = dialogScreen.findViewById(R.id.tv_sure);
                            // Reset on each opening, as for volume, so an untouched slider saves
                            // 0.
                            mProgressScreen=0;

                            seekbarScreen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    mProgressScreen=progress;
                                    tvProgressScreen.setText(progress+"%");

                                }

                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {

                                }

                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                            });
                            tvCancelScreen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogScreen.dismiss();
                                }
                            });
                            tvSureScreen.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    actionBean.setActionName("亮度："+mProgressScreen);
                                    DetailBean detailBean = new DetailBean();
                                    detailBean.setProgress(mProgressScreen);
                                    actionBean.setDetailBean(detailBean);
                                    addData(actionBean);
                                }
                            });
                            break;
                        case APP_OPEN:

                            // App rows need no dialog: the installed app icon is converted to a
                            // bitmap and encoded as the action icon, and the row's name and remark
                            // become the app name and package name.
                            actionBean.setActionIcon(ImgUtil.bitmapToString(drawableToBitamp(choseActionBean.getDrawable())));
                            DetailBean detailBean = new DetailBean();
                            detailBean.setAppName(choseActionBean.getActionName());
                            detailBean.setPackName(choseActionBean.getActionRemark());
                            actionBean.setDetailBean(detailBean);

                            addData(actionBean);
                            break;
                        // Any other action type is saved with only its type and name filled in.
                        default:
                            addData(actionBean);
                            break;
                    }
                }
            });

            return itemView;
        }
        /**
         * Final step of every selection path: gives the bean the fragment's action ID, stores it,
         * refreshes the list and finishes the activity behind mContext.
         */
        private void addData(ActionBean actionBean){
            // Empty or null IDs get a new value from TimeUtils.createID, which is written back to
            // mActionID so that later calls keep it.
            if(TextUtils.isEmpty(mActionID)){
                mActionID= TimeUtils.createID();
            }
            actionBean.setActionID(mActionID);
            // Persists through the shared ActionBeanSqlUtil instance before the activity is
            // finished.
            ActionBeanSqlUtil.getInstance().add(actionBean);

            notifyDataSetChanged();
            ((Activity) mContext).finish();

        }
        /**
         * Replaces the displayed list and the highlight term together; passing the full list with
         * null or an empty term turns off filtering and highlighting.
         */
        public void setData(List<ChoseActionBean>list,String searchName){
            mList=list;
            mSearchName=searchName;
            notifyDataSetChanged();
        }
    }





    /**
     * Wires the clear button and the live filter; it runs from init before the adapter exists,
     * which is why the listener checks mObjAdapter for null.
     */
    private void setFind() {



        // Clearing the text fires onTextChanged with an empty string, which restores the full list
        // and hides this button.
        mIdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIdSearchEdit.setText("");
            }
        });
        mIdSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Stored in the fragment field so that getView highlights the same term that was
                // used for filtering.
                mSearchName  = s.toString();


                // An empty term hides the clear icon and shows the full list with no highlight.
                if(TextUtils.isEmpty(mSearchName)){
                    mIdClear.setVisibility(View.GONE);
                    if(mObjAdapter!=null){
                        mObjAdapter.setData(mChoseActionBeanList,null);
                    }

                }else {
                    mIdClear.setVisibility(View.VISIBLE);
                    // Builds a new filtered list on every keystroke, so the full list is never
                    // changed; if the full list is empty or null, the adapter is left as it is.
                    List<ChoseActionBean> list = new ArrayList<>();
                    if(mChoseActionBeanList!=null){
                        if(mChoseActionBeanList.size()>0){
                            for (ChoseActionBean choseActionBean:mChoseActionBeanList){
                                // Case-sensitive substring match on the action name: the term 信
                                // keeps 微信 but drops 电话.
                                if(choseActionBean.getActionName().contains(mSearchName)||choseActionBean.getActionName().equals(mSearchName)){
                                    list.add(choseActionBean);
                                }

                            }
                            if(mObjAdapter!=null){
                                mObjAdapter.setData(list,mSearchName);
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }
}
