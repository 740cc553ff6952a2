/*
 * Shows stored actions in a three-column grid, with one extra cell after the last action that
 * opens FloatEditActivity to add a new one. The constructor sorts the caller's list in place by
 * ascending sort number and sets up the SwipeMenuRecyclerView. Long-press drag reorders the list
 * through sortData, and when the drag ends the positions are written back as sort numbers and
 * saved through ActionBeanSqlUtil. Tapping an action opens a bottom menu to run, rename, change
 * the icon, send it to the home screen or delete it. Rename and icon changes save the bean and
 * redraw the grid, while delete reloads the whole list from the database.
 */
package com.brabevel.likuaijie.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.brabevel.likuaijie.AcitonSDK.DoActionUtils;
import com.brabevel.likuaijie.AcitonSDK.EditImgUtils;
import com.brabevel.likuaijie.AcitonSDK.FloatEditActivity;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.R;
import com.brabevel.likuaijie.Util.ImgUtil;
import com.brabevel.likuaijie.Util.LayoutDialogUtil;
import com.brabevel.likuaijie.Util.ShortCutUtils;
import com.brabevel.likuaijie.inteface.OnBasicListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 动作列表的网格适配器，末尾多一个添加项
 */
public class ActionAdapter extends RecyclerView.Adapter {

    private static final String TAG = "ActionAdapter";
    private Context mContext;
    /**
     * The caller's list, sorted in place by the constructor and reordered by drag moves. setData
     * and a delete replace it with another list.
     */
    private List<ActionBean> mList;
    SwipeMenuRecyclerView mIdGridview;
    /**
     * Only holds the most recent intent built for the add cell.
     */
    private Intent mIntent;


    public ActionAdapter(Context context, SwipeMenuRecyclerView idGridview, List<ActionBean> list) {
        mContext = context;
        mIdGridview = idGridview;
        mList = list;
        // Sorting happens before the grid is set up, so the first bind already shows sortNum
        // order.
        sortList(list);
        initGridView();
    }

    /**
     * Sorts ascending by getSortNum, for example sort numbers 2,0,1 become 0,1,2. Collections.sort
     * is stable, so equal numbers keep their existing relative order.
     */
    private static void sortList(List<ActionBean> list) {


        Collections.sort(list, new Comparator<ActionBean>() {
            @Override
            public int compare(ActionBean u1, ActionBean u2) {
                if (u1.getSortNum() > u2.getSortNum()) {
                    return 1;
                }
                if (u1.getSortNum() == u2.getSortNum()) {
                    return 0;
                }
                return -1;
            }
        });

    }

    /**
     * 初始化列表
     */
    private void initGridView() {
        // Three columns per row. The add cell takes the next free grid slot after the last action.
        mIdGridview.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {

                return true;
            }
        });

        mIdGridview.setItemViewSwipeEnabled(false);

        // Drag is switched on again below, once the move listener has been built.
        mIdGridview.setLongPressDragEnabled(false);

        OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Positions come from the adapter. The add cell sits at mList.size(); a move
                // involving it throws IndexOutOfBoundsException inside sortData. That is caught
                // and leaves the list unchanged.
                int fromPosition = srcHolder.getAdapterPosition();
                int targetPosition = targetHolder.getAdapterPosition();

                sortData(fromPosition, targetPosition);


                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                srcHolder.getAdapterPosition();

            }
        };
        mIdGridview.setLongPressDragEnabled(true);// Whether to turn on long press drag, automatically call onMove
        mIdGridview.setOnItemMoveListener(onItemMoveListener);

        // Drag start dims the cell and paints it red. Idle restores the normal look and renumbers
        // the list.
        mIdGridview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (actionState == OnItemStateChangedListener.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setAlpha(1.0f);//Recovery
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.whitebg5dp);

                    //排序完成后.保存数据库
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setSortNum(i);
                        Log.d(TAG, "测试排序：" + mList.get(i).getActionName() + ":" + i);
                    }
                    ActionBeanSqlUtil.getInstance().addList(mList);


                } else if (actionState == OnItemStateChangedListener.ACTION_STATE_DRAG) {
                    viewHolder.itemView.setAlpha(0.5f);//The animation at the beginning of dragging
                    viewHolder.itemView.findViewById(R.id.id_main_layout).setBackgroundResource(R.drawable.color_bg_red);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the same layout, inflated without a parent. bingView chooses which half
        // is visible.
        return new AutoViewHolder(View.inflate(mContext, R.layout.item_auto_gridview, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bingView(holder, position);
    }

    /**
     * The position equal to mList.size() is the add cell, and every lower position is an action.
     * For example, with 4 actions, positions 0–3 are actions and position 4 is the add cell.
     */
    private void bingView(RecyclerView.ViewHolder holder, int position) {
        AutoViewHolder viewHolder = (AutoViewHolder) holder;

        if (position == mList.size()) {
            viewHolder.addLayout.setVisibility(View.VISIBLE);
            viewHolder.mainLayout.setVisibility(View.GONE);
            viewHolder.addLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    mIntent = new Intent(mContext, FloatEditActivity.class);
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            viewHolder.addLayout.setVisibility(View.GONE);
            viewHolder.mainLayout.setVisibility(View.VISIBLE);
            // The bean is captured by the click listener below, so the menu always acts on the
            // bean bound at this moment.
            ActionBean actionBean = mList.get(position);
            viewHolder.name.setText(actionBean.getActionName());

            // ImgUtil fills either the plain image or the rounded icon view from the bean.
            ImgUtil.setAutoIcon(viewHolder.img,viewHolder.imgIcon,actionBean);



            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(actionBean,viewHolder.img);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // One more than the action count, for the add cell. An empty list still shows the add cell
        // alone.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type because both the action cell and the add cell share a layout
        // and switch visibility.
        return 0;
    }

    private class AutoViewHolder extends RecyclerView.ViewHolder {

        ImageView img;
        RoundedImageView imgIcon;
        TextView name;
        ImageView more;
        RelativeLayout addLayout;
        LinearLayout mainLayout;

        public AutoViewHolder(View itemView) {
            super(itemView);

            img = itemView.findViewById(R.id.id_img);
            imgIcon = itemView.findViewById(R.id.auto_icon_photo);
            name = itemView.findViewById(R.id.id_name);
            more = itemView.findViewById(R.id.id_more);
            addLayout = itemView.findViewById(R.id.id_add_layout);
            mainLayout = itemView.findViewById(R.id.id_main_layout);

        }


    }



    /**
     * 排序
     * @param oldPosition
     * @param newPosition
     */
    public void sortData(int oldPosition, int newPosition) {

        // For example, old 0 and new 2 on [A,B,C,D] rotate [A,B,C] left to give [B,C,A,D]. Old 2
        // and new 0 rotate [A,B,C] right to give [C,A,B,D]. An out-of-range position leaves mList
        // and the grid untouched.
        try {

            // A move, as notifyItemMoved says: the dragged item takes the target's place and the
            // ones between shift by one. subList checks its bounds before anything moves.
            if (oldPosition < newPosition) Collections.rotate(mList.subList(oldPosition, newPosition + 1), -1);
            else Collections.rotate(mList.subList(newPosition, oldPosition + 1), 1);
            notifyItemMoved(oldPosition, newPosition);// 通知数据已经移动


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new list is shown in the order given, because it is not sorted here.
     */
    public void setData(List<ActionBean> list,String editMethod) {

        mList = list;
        notifyDataSetChanged();
    }

    /**
     * 更多功能
     * @param actionBean
     */
    private void showMoreDialog(final ActionBean actionBean, ImageView img) {

        // Menu order must match the switch cases below: run, rename, change icon, send to desktop,
        // delete.
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<LayoutDialogUtil.MenuBean>();
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_play, "测试动作", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_edit, "重新命名", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_photo, "修改图标", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_shortcut, "发送桌面", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_del, "删除动作", null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {

                switch (position) {
                    case 0://测试动作
                        // Runs the action immediately. The cell's image view is passed along with
                        // the bean.
                        DoActionUtils.getInstance().doActionBean(mContext,actionBean,img);
                        break;

                    case 1://重新命名
                        LayoutDialogUtil.getInstance().edit(mContext, 1, "重命名", "请输入", actionBean.getActionName(), new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String editValue) {
                                // Empty input is ignored, so an action cannot be renamed to
                                // nothing.
                                if (!TextUtils.isEmpty(editValue)) {
                                    actionBean.setActionName(editValue);
                                    ActionBeanSqlUtil.getInstance().add(actionBean);
                                    ToastUtil.success("修改成功！");
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        break;

                    case 2://修改图标
                        // On success the returned icon string replaces the bean's icon and is
                        // saved. On failure the bean stays as it was.
                        EditImgUtils.getInstance().edit(mContext, "", 200, new OnBasicListener() {
                            @Override
                            public void result(boolean isSuccess, String icon) {
                                if (isSuccess){
                                    actionBean.setActionIcon(icon);
                                    ActionBeanSqlUtil.getInstance().add(actionBean);
                                    ToastUtil.success("修改成功！");
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        break;

                    case 3://发送桌面
                        // The dialog explains that the home-screen shortcut permission is needed.
                        // A true result adds the shortcut, and any other result opens this app's
                        // settings page.
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "发送到桌面需开启相应权限：\n\n" +
                                "1.打开应用管理>>\n2.找到权限管理>>\n3.允许桌面快捷方式。\n", true, false, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {
                                    // A stored icon is used only if it decodes to a bitmap. An
                                    // empty or undecodable icon falls back to the shortcut call
                                    // without an image. Each call casts mContext to Activity, so
                                    // this path needs an Activity context, or it throws
                                    // ClassCastException.
                                    String icon = actionBean.getActionIcon();
                                    if (!TextUtils.isEmpty(icon)){
                                        Bitmap bitmap = ImgUtil.stringToBitMap(icon);
                                        if (bitmap!=null){
                                            ShortCutUtils.addShortcut((Activity) mContext, actionBean.getActionName(), actionBean.getActionID(),bitmap);

                                        }else {
                                            ShortCutUtils.addShortcut((Activity) mContext, actionBean.getActionName(), actionBean.getActionID());

                                        }

                                    }else {
                                        ShortCutUtils.addShortcut((Activity) mContext, actionBean.getActionName(), actionBean.getActionID());
                                    }
                                    ToastUtil.success("发送成功！");

                                } else {
                                    gotoSettingByPackName(mContext, mContext.getPackageName());
                                }
                            }
                        });
                        break;
                    case 4://删除动作
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "删除后不可恢复\n您确定要删除:"+actionBean.getActionName()+"吗？", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOk) {
                                if (isOk) {

                                    // The row is deleted by ID before the list is reloaded, so the
                                    // reload no longer contains it.
                                    ActionBeanSqlUtil.getInstance().delByID(actionBean.getActionID());
                                    ToastUtil.success("删除成功！");

                                    // mList now points to the list from searchAll rather than the
                                    // caller's list, and it is not re-sorted here.
                                    mList =  ActionBeanSqlUtil.getInstance().searchAll();
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        break;


                }

            }
        }, false);

    }


    /**
     * 进入应用详情设置界面
     *
     * @param context
     * @param packageName
     */
    public void gotoSettingByPackName(Context context, String packageName) {
        // Any failure to start the settings screen, such as no matching activity, is only printed.
        try {
            Intent intent = new Intent();
            // NEW_TASK lets this start from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On GINGERBREAD and later, the app details screen is opened by action plus package
            // URI. Older releases name the settings class directly and pass the package as an
            // extra. Together the two branches cover every SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", packageName, null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.setting.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName",
                        packageName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
