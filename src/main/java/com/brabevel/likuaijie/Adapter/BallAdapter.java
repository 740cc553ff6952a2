/*
 * Lists actions in an AdapterView with one extra trailing cell for adding a new action, and can
 * close a dialog passed in by the caller. The constructor sorts the caller's list in place by
 * descending sort number, the reverse of ActionAdapter's order. Tapping an action closes the
 * dialog and runs the action. A long press opens a menu to rename it, replace it through
 * FloatEditActivity, or delete it. When the context is MyApp, activity starts add NEW_TASK.
 */
package com.brabevel.likuaijie.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.likuaijie.AcitonSDK.DoActionUtils;
import com.brabevel.likuaijie.AcitonSDK.FloatEditActivity;
import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.R;
import com.brabevel.likuaijie.Util.ImgUtil;
import com.brabevel.likuaijie.Util.LayoutDialogUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BallAdapter extends BaseAdapter {
    private Context mContext;
    private List<ActionBean> mList;
    /**
     * May be null. When present, it is dismissed before running an action or opening
     * FloatEditActivity.
     */
    private final Dialog mDialog;

    public BallAdapter(Context context, List<ActionBean> list,Dialog dialog) {
        mContext = context;
        mList = list;
        mDialog  = dialog;
        sortList(list);
    }

    @Override
    public int getCount() {
        // One more than the action count, for the add cell at position mList.size().
        return mList.size()+1;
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
        // convertView is not reused, so every call inflates a new row and attaches new listeners.
        View view = View.inflate(mContext, R.layout.item_ball,null);
        LinearLayout layout = view.findViewById(R.id.id_press_main);
        ImageView add = view.findViewById(R.id.id_add);
        ImageView img = view.findViewById(R.id.id_img);
        RoundedImageView imgIcon = view.findViewById(R.id.id_icon);
        TextView acName = view.findViewById(R.id.id_action_name);

        // The last position shows only the add button. Every other position shows the action's
        // name and icon.
        if (position==mList.size()){
            add.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mDialog!=null){
                        mDialog.dismiss();
                    }

                    Intent intent = new Intent(mContext, FloatEditActivity.class);
                    // MyApp is the application context, which needs NEW_TASK to start an activity.
                    if (mContext instanceof MyApp){
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);
                }
            });
        }else {
            add.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            ActionBean actionBean = mList.get(position);
            acName.setText(actionBean.getActionName());
            ImgUtil.setAutoIcon(img,imgIcon,actionBean);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog!=null){
                        mDialog.dismiss();
                    }
                    // The dialog is closed before the action runs.
                    DoActionUtils.getInstance().doActionBean(mContext,actionBean,img);
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(acName,actionBean);
                    // Returning true consumes the long press, so the click listener does not also
                    // run the action.
                    return true;
                }
            });
        }
        return view;
    }

    /**
     * Descending by getSortNum, for example 0,2,1 becomes 2,1,0. Equal numbers keep their relative
     * order.
     */
    private static void sortList(List<ActionBean> list) {

        Collections.sort(list, new Comparator<ActionBean>() {
            @Override
            public int compare(ActionBean u1, ActionBean u2) {
                if (u1.getSortNum() > u2.getSortNum()) {
                    return -1;
                }
                if (u1.getSortNum() == u2.getSortNum()) {
                    return 0;
                }
                return 1;
            }
        });

    }

    private void showMenu(TextView tvName, ActionBean actionBean) {
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<LayoutDialogUtil.MenuBean>();
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_edit, "修改名称", ""));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_change, "替换动作", ""));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_del, "删除动作", ""));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {

                switch (position) {
                    case 0:
                        // Unlike ActionAdapter, an empty name is accepted here. The row's text
                        // view is updated directly instead of redrawing the list.
                        LayoutDialogUtil.getInstance().edit(mContext, 1, "修改名称", "请输入名称", actionBean.getActionName(), new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String editValue) {
                                tvName.setText(editValue);
                                actionBean.setActionName(editValue);
                                ActionBeanSqlUtil.getInstance().add(actionBean);

                            }
                        });
                        break;
                    case 1:
                        if (mDialog!=null){
                            mDialog.dismiss();
                        }
                        Intent intent = new Intent(mContext, FloatEditActivity.class);
                        // Passes the bean's ID under the key actionID, so FloatEditActivity
                        // receives which action was chosen.
                        intent.putExtra("actionID", actionBean.getActionID());
                        if (mContext instanceof MyApp){
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intent);
                        break;
                    case 2:
                        // The database row and the in-memory bean are both removed before the
                        // redraw. mList is the caller's list, so the caller's copy shrinks too.
                        ActionBeanSqlUtil.getInstance().delByID(actionBean.getActionID());
                        mList.remove(actionBean);
                        BallAdapter.this.notifyDataSetChanged();
                        break;


                }

            }
        }, false);

    }
}
