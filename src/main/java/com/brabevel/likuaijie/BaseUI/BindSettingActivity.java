/*
 * Lets the user tune the floating ball and how results are handled, and back up or restore saved
 * actions. Ball style and result type are stored through DataUtil as indexes 0 to 2. onResume
 * reads them back into the radio buttons and onClick writes them. Ball size and transparency are
 * stored as ten times the seek bar progress, and every change is followed by
 * MyApp.getInstance().showFloatView() so the ball is redrawn with the new values. Backup turns all
 * ActionBean rows into JSON in a chosen folder, and restore reads a picked file on a worker thread
 * and adds the parsed rows back. Both file actions first ask for storage permission.
 */
package com.brabevel.likuaijie.BaseUI;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.brabevel.likuaijie.AD.ADSDK;
import com.brabevel.likuaijie.App.MyApp;
import com.brabevel.likuaijie.Bean.SQL.ActionBean;
import com.brabevel.likuaijie.Bean.SQL.ActionBeanSqlUtil;
import com.brabevel.likuaijie.R;
import com.brabevel.likuaijie.Util.DataUtil;
import com.brabevel.likuaijie.Util.LogUtil;
import com.brabevel.likuaijie.Util.TimeUtils;
import com.brabevel.yyfilepickerlibrary.SDK.YYPickSDK;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.ArrayGson;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BindSettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Ball-style choices, in the order of the stored ball type indexes 0, 1 and 2 used by onResume
     * and onClick.
     */
    RadioButton mIdBtMove;
    RadioButton mIdBtStop;
    RadioButton mIdBtSlide;
    
    TitleBarView mIdTitleBar;

    /**
     * Result-type choices, mapped to stored indexes 0 (toast), 1 (share) and 2 (edit).
     */
    RadioButton mIdBtToast;
    RadioButton mIdBtShare;
    RadioButton mIdBtEdit;
    MyNameDetailView mIdSavefileLayout;
    MyNameDetailView mIdBackfileLayout;

    /**
     * Seek bars whose progress is the stored value divided by ten, e.g. an alpha of 70 shows as
     * progress 7.
     */
    SeekBar mIdBallSeekbarAlpha;
    SeekBar mIdBallSeekbarWidth;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_setting);

        // initView has to come before init, because init attaches listeners to the fields that
        // initView looks up.
        initView();

        init();

    }

    private void init() {
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }
        });

        mIdSavefileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                // Storage permission is requested first; if it is denied the callback gets false
                // and nothing else happens.
                YYPerUtils.sd(BindSettingActivity.this, "此功能需要申请权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean per, String info) {
                        if(per){
                            saveFileMethod();
                        }
                    }
                });

            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        mIdBackfileLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onItemClick(View v) {
                YYPerUtils.sd(BindSettingActivity.this, "此功能需要申请权限哦", new OnPerListener() {
                    @Override
                    public void result(boolean per, String info) {
                        if(per){
                            backFileData();
                        }
                    }
                });

            }

            @Override
            public void onChecked(boolean isChecked) {

            }
        });

        //滑动的大小
        int size = DataUtil.getSize(MyApp.getContext());
        // Integer division drops the last digit, so a stored size of 85 shows as progress 8; the
        // listener is attached only after this call, so restoring the position does not write a
        // value back.
        mIdBallSeekbarWidth.setProgress(size/10);
        mIdBallSeekbarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is scaled back up by ten, e.g. progress 7 stores a size of 70, so a
                // size set here is always a multiple of ten.
                int newSize = progress * 10;
                Log.d("CutSettingActivity","悬浮球大小i是:"+newSize);

                DataUtil.setSize(MyApp.getContext(),newSize);
                // Redraws the floating ball on every progress change so the new size shows while
                // the bar moves.
                MyApp.getInstance().showFloatView();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        int alpha = DataUtil.getAlpha(MyApp.getContext());
        // Same scaling as the size bar: a stored alpha of 40 becomes progress 4, and the bar is
        // set before its listener is attached.
        mIdBallSeekbarAlpha.setProgress(alpha/10);
        mIdBallSeekbarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Log.d("CutSettingActivity","透明度i是:"+progress);

                // Stores progress times ten, e.g. progress 6 stores 60, then redraws the ball with
                // it.
                DataUtil.setAlpha(MyApp.getContext(),progress*10);
                MyApp.getInstance().showFloatView();

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * 保存到文件
     */
    private void saveFileMethod() {

        // The user picks a target folder; on success the backup is written there, otherwise the
        // picker's message is shown as an error toast.
        YYPickSDK.getInstance(BindSettingActivity.this).choseFolder(new YYPickSDK.OnFolderListener() {
            @Override
            public void result(boolean success,String msg,String directoryPath) {
                if(success){
                    zipFileData(directoryPath);
                }else {
                    ToastUtil.err(msg);
                }
            }
        });

    }



    /**
     * Writes every saved action as one JSON array to a file in the chosen folder and reports
     * success or failure with a toast; an IOException from creating or writing the file lands in
     * the catch.
     */
    private void zipFileData(String directoryPath) {

        try {
            File file = new File(directoryPath);//创建一个目录
            if (!file.exists()) {//判断文件目录是否存在
                file.mkdirs();
            }

            // The name combines a fixed prefix, an id from TimeUtils.createID() and the extension
            // ADSDK.appFile; restore passes the same extension to the file picker.
            File backupFile = new File(file, "快捷大师备份文件"+ TimeUtils.createID()+"."+ADSDK.appFile);

            // An existing file with this name is reused as is, and saveStringToFile replaces its
            // contents.
            if(backupFile.exists()){
                //存在
            }else {//不存在
                File dir = new File(backupFile.getParent());
                dir.mkdirs();//创建目录
                backupFile.createNewFile();
            }

            // The whole table is read and turned into a single JSON array, so each backup holds
            // every action present at that moment.
            List<ActionBean> actionBeans = ActionBeanSqlUtil.getInstance().searchAll();
            String json = new Gson().toJson(actionBeans);
            saveStringToFile(json,backupFile);

            ToastUtil.success("备份成功："+backupFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.err("备份失败！");
        }


    }

    /**
     * 保存文件
     * @param json
     * @param backupFile
     */
    public void saveStringToFile(String json,File backupFile) throws IOException {
        // FileOutputStream without the append flag truncates the file, so older contents under the
        // same name are overwritten.
        FileOutputStream outputStream = new FileOutputStream(backupFile);
        try {
            // getBytes uses the platform default charset, which is also what the InputStreamReader
            // in readFileToString decodes with, so backup and restore agree.
            outputStream.write(json.getBytes());
        } finally {
            outputStream.close();
        }
    }

    private void backFileData() {

        // Asks the picker for a file with the backup extension ADSDK.appFile; if nothing is
        // chosen, errMsg is shown as an error toast.
        YYPickSDK.getInstance(this).choseFile(ADSDK.appFile,1, true, new YYPickSDK.OnPickListener() {
            @Override
            public void result(boolean isChosed,String errMsg,List<String> pathList) {

                if(isChosed){
                    // Only the first chosen path is restored; a null or empty list does nothing.
                    if(pathList!=null&&pathList.size()>0){
                        String path = pathList.get(0);

                        // Reading the file, parsing the JSON and inserting into the database run
                        // on a new thread instead of inside the picker callback.
                        new Thread(){
                            @Override
                            public void run() {
                                super.run();

                                String filetxt = readFileToString(new File(path));
                                // Expects the JSON array written by zipFileData; a null result is
                                // reported as a failed restore.
                                ArrayList<ActionBean> actionBeans = new ArrayGson().fromJsonList(filetxt, ActionBean.class);

                                if(actionBeans!=null){
                                    // The parsed list goes to addList as a whole; existing rows
                                    // are not cleared first.
                                    ActionBeanSqlUtil.getInstance().addList(actionBeans);
                                    ToastUtil.success("数据恢复成功");
                                }else {
                                    ToastUtil.err("数据恢复失败");
                                }
                            }
                        }.start();

                    }
                }else {
                    ToastUtil.err(errMsg);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        //悬浮球形式
        int ballType = DataUtil.getBallType(MyApp.getContext());
        // Reading on every onResume, not just once in onCreate, shows the stored value each time
        // the screen returns; a value outside 0 to 2 checks no button here.
        switch (ballType){
            case 0:
                mIdBtMove.setChecked(true);
                break;
                case 1:
                mIdBtStop.setChecked(true);
                break;
                case 2:
                mIdBtSlide.setChecked(true);
                break;
        }

        int resultType = DataUtil.getResultType(MyApp.getContext());
        // Same mapping as onClick: 0 checks toast, 1 share, 2 edit.
        switch (resultType){
            case 0:
                mIdBtToast.setChecked(true);
                break;
            case 1:
                mIdBtShare.setChecked(true);
                break;
            case 2:
                mIdBtEdit.setChecked(true);
                break;
        }

    }

    /**
     * 读TXT文件内容
     *
     * @param filePathAndName
     */
    public String ReadTxtFile(String filePathAndName) {
        // Returns the text with "\n" after every line, including the last, e.g. lines "a" and "b"
        // give "a\nb\n"; a directory or a missing file gives the empty string, and a read error
        // gives whatever was read before it.
        String fileContent = "";
        try {
            File f = new File(filePathAndName);
            if (f.isDirectory()) {
                LogUtil.d("TestFile", "The File doesn't not exist.");
            } else {
                InputStream instream = new FileInputStream(f);
                InputStreamReader inputreader = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                try {
                    // 分行读取
                    while ((line = buffreader.readLine()) != null) {
                        fileContent += line + "\n";
                    }
                } finally {
                    instream.close();//关闭输入流
                }
            }
        } catch (FileNotFoundException e) {
            LogUtil.d("TestFile", "The File doesn't not exist.");
        } catch (IOException e) {
            LogUtil.d("TestFile", e.getMessage());
        }
        return fileContent;
    }
    /**
     * Joins lines with no separator, so line breaks are dropped, e.g. the lines "[{" and "}]" give
     * "[{}]"; returns null when the file does not exist and whatever was read before an exception
     * otherwise.
     */
    public static String readFileToString(File file) {
        if (!file.exists()) {
            return null;
        }
        BufferedReader br = null;
        String line = null;
        StringBuffer sb = new StringBuffer();
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                br.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    private void initView() {

        mIdTitleBar =  findViewById(R.id.id_title_bar);

        mIdBtToast =  findViewById(R.id.id_bt_toast);
        mIdBtShare =  findViewById(R.id.id_bt_share);
        mIdBtEdit =  findViewById(R.id.id_bt_edit);

        mIdSavefileLayout =  findViewById(R.id.id_savefile_layout);
        mIdBackfileLayout =  findViewById(R.id.id_backfile_layout);

        mIdBtMove   =  findViewById(R.id.id_bt_move);
        mIdBtStop   =  findViewById(R.id.id_bt_stop);
        mIdBtSlide   =  findViewById(R.id.id_bt_slide);

        mIdBallSeekbarAlpha   =  findViewById(R.id.id_ball_seekbar_alpha);
        mIdBallSeekbarWidth   =  findViewById(R.id.id_ball_seekbar_width);
        
        mIdBtToast.setOnClickListener(this);
        mIdBtShare.setOnClickListener(this);
        mIdBtEdit.setOnClickListener(this);   
        
        mIdBtMove.setOnClickListener(this);
        mIdBtStop.setOnClickListener(this);  
        mIdBtSlide.setOnClickListener(this); 
       
    }

    @Override
    public void onClick(View v) {

        // Each button stores its index; these indexes must stay in line with the switch statements
        // in onResume.
        switch (v.getId()) {

            case R.id.id_bt_toast:
                DataUtil.setResultType(MyApp.getContext(),0);
                break;
            case R.id.id_bt_share:
                DataUtil.setResultType(MyApp.getContext(),1);
                break;
            case R.id.id_bt_edit:
                DataUtil.setResultType(MyApp.getContext(),2);
                break;
              
              
           
            case R.id.id_bt_move:
                DataUtil.setBallType(MyApp.getContext(),0);
                break;
            case R.id.id_bt_stop:
                DataUtil.setBallType(MyApp.getContext(),1);
                break;
            case R.id.id_bt_slide:
                DataUtil.setBallType(MyApp.getContext(),2);
                break;

        }
        // Runs after any of the six registered buttons, so a new ball style or result type takes
        // effect at once.
        MyApp.getInstance().showFloatView();

    }
}
