/*
 * Binds one attachment form row: its title, its required marker, a nested list of the row's
 * attachments, and an add icon that opens the system file picker. onBindViewHolder builds a fresh
 * MyAdapter over the bean's attachments list on every bind. Each item shows a name, a delete icon
 * that removes it from that same list, and a view action that routes the file by its path suffix
 * to an image viewer, PDF viewer, document downloader, web preview or external app. Picked files
 * are returned to the hosting Activity under request code 119, so the context must be an Activity.
 * grantUriPermission lets external apps open a local file shared through FileProvider.
 */
package com.synetec.handscannerupdate.basis.oa_examine.holder;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mj_library.R;
import com.synetec.handscanner.manage.ui.ImageDispose03Activity;
import com.synetec.handscanner.mymodel.AttachmentUrlHttpOrFileModle;
import com.synetec.handscanner.util.PDFOrDocumentDownLoadUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.FileUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.first.PDFViewActivity;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentViewHolder extends RecyclerView.ViewHolder {
    TextView tv_title;
    ImageView img_addAttachment;
    ImageView img_mi;
    RecyclerView rv;
    Context context;

    public AttachmentViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        tv_title =  itemView.findViewById(R.id.tv_title);
        img_addAttachment =  itemView.findViewById(com.synetec.handscanner.R.id.img_addAttachment);
        img_mi =  itemView.findViewById(com.synetec.handscanner.R.id.img_mi);
        rv =  itemView.findViewById(com.synetec.handscanner.R.id.rv);
        // The nested list sits inside the outer scrolling list, so its own nested scrolling is
        // turned off and the outer list does all the scrolling.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);

    }

    /**
     * mTableParentList may be null; the add handler then flags only this row in mListParent.
     */
    public void onBindViewHolder(final FromAddBean fromAddParentBean, int positionParent, final List<FromAddBean> mListParent, final List<FromAddBean> mTableParentList, final FromAddBean fromAddTableParentBean) {
        tv_title.setText(fromAddParentBean.title);
        if (StringUtil.isSame(fromAddParentBean.required, "true")) {
            img_mi.setVisibility(View.VISIBLE);//必填
        } else {
            img_mi.setVisibility(View.INVISIBLE);//非必填
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(layoutManager);
        // A new adapter is built on each bind over the bean's own attachments list object, so
        // deletions in the nested list change the bean directly when that list is non-null.
        MyAdapter MyAdapter = new MyAdapter(fromAddParentBean.attachments);
        rv.setAdapter(MyAdapter);
        // setData has to be in place before the nested items bind, since item binding reads
        // readOnly and editable from this bean; RecyclerView binds on its next layout pass, after
        // this call.
        MyAdapter.setData(fromAddParentBean);
        // Only readOnly hides the add icon; both editable branches show it.
        if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
            //不可编辑
            img_addAttachment.setVisibility(View.GONE);
        } else {
            //可编辑
            if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                //未编辑
                img_addAttachment.setVisibility(View.VISIBLE);
            } else {
                //编辑不可选
                img_addAttachment.setVisibility(View.VISIBLE);
            }

        }
        img_addAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this row as selected by reference identity in the row list and, when a
                // table list is given, marks the table's parent bean in it; every other entry in
                // each list is cleared.
                for (int i = 0; i < mListParent.size(); i++) {
                    if (fromAddParentBean == mListParent.get(i)) {
                        mListParent.get(i).isSelect = true;
                    } else {
                        mListParent.get(i).isSelect = false;
                    }
                }
                // The null check sits in the loop condition, so a missing table list skips the
                // loop instead of throwing.
                for (int i = 0; mTableParentList != null && i < mTableParentList.size(); i++) {
                    if (fromAddTableParentBean == mTableParentList.get(i)) {
                        mTableParentList.get(i).isSelect = true;
                    } else {
                        mTableParentList.get(i).isSelect = false;
                    }
                }
                try {
                    //选择文件管理
                    String[] mimeTypes =
                            {"application/msword",
                                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                                    "application/pdf",
                                    "application/vnd.ms-powerpoint",
                                    "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                                    "application/vnd.ms-excel",
                                    "application/x-excel",
                                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                    "image/jpeg",
                                    "text/plain"
                            };
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    ((Activity) context).startActivityForResult(intent, 119);
                } catch (ActivityNotFoundException ex) {
                    // A device with no app that handles the picker intent lands here instead of
                    // crashing.
                    ToastUtil.showmToast(context, "未找到文件管理应用，请安装文件管理应用后再试");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * Adapter over one row's attachment list; a null list becomes an empty one, so getItemCount
     * returns 0.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<AttachmentUrlHttpOrFileModle> data;
        FromAddBean fromAddParentBean;

        MyAdapter(List<AttachmentUrlHttpOrFileModle> data) {
            this.data = data;
            if (data == null) {
                this.data = new ArrayList<>();
            }
        }

        void setData(FromAddBean fromAddParentBean) {
            this.fromAddParentBean = fromAddParentBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(com.synetec.handscanner.R.layout.item_attachment_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The item is captured at bind time: delete removes that object, while the view
            // handler re-reads data at the captured position.
            final AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = data.get(position);
            MyViewHolder holderO = (MyViewHolder) holder;
            holderO.tv_name.setText(attachmentUrlHttpOrFileModle.name);

            // The delete icon follows the same rule as the add icon and is hidden only for
            // read-only rows.
            if (StringUtil.isSame(fromAddParentBean.readOnly, "true")) {
                //不可编辑
                holderO.img_del.setVisibility(View.GONE);
            } else {
                //可编辑
                if (StringUtil.isSame(fromAddParentBean.editable, "true")) {
                    //未编辑
                    holderO.img_del.setVisibility(View.VISIBLE);
                } else {
                    //编辑不可选
                    holderO.img_del.setVisibility(View.VISIBLE);
                }

            }
            holderO.img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is by object, so it targets the right item even after earlier
                    // deletions shifted positions; notifyDataSetChanged then re-binds every item,
                    // which refreshes the captured positions.
                    data.remove(attachmentUrlHttpOrFileModle);
                    MyAdapter.this.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            //查看
            holderO.tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AttachmentUrlHttpOrFileModle attachmentUrlHttpOrFileModle = data.get(position);
                    // Counts as an image when either path ends in jpg, png, jpeg, gif, bmp or JPG.
                    // The match is case-sensitive apart from JPG, so photo.PNG falls through to
                    // the document branches.
                    if ((attachmentUrlHttpOrFileModle.urlFile != null && (attachmentUrlHttpOrFileModle.urlFile.endsWith("jpg") || attachmentUrlHttpOrFileModle.urlFile.endsWith("png") || attachmentUrlHttpOrFileModle.urlFile.endsWith("jpeg") || attachmentUrlHttpOrFileModle.urlFile.endsWith("gif") || attachmentUrlHttpOrFileModle.urlFile.endsWith("bmp") || attachmentUrlHttpOrFileModle.urlFile.endsWith("JPG"))) || (attachmentUrlHttpOrFileModle.urlHttp != null && (attachmentUrlHttpOrFileModle.urlHttp.endsWith("jpg") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("png") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("jpeg") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("gif") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("bmp") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("JPG")))) {
                        //图片跳转到大图浏览
                        Intent intent = new Intent(context, ImageDispose03Activity.class);
                        ArrayList<String> list = new ArrayList<>();
                        // The local path is preferred over the remote URL when both exist; the
                        // viewer gets a one-item list starting at index 0.
                        if (attachmentUrlHttpOrFileModle.urlFile != null) {
                            list.add(attachmentUrlHttpOrFileModle.urlFile);
                        } else {
                            list.add(attachmentUrlHttpOrFileModle.urlHttp);
                        }
                        intent.putExtra("listUrls", list);
                        intent.putExtra("lookPic", 0);
                        intent.putExtra("pag", 0);
                        context.startActivity(intent);
                    } else {
                        // Remote files are routed by suffix. report.pdf or report.PDF opens the
                        // PDF viewer, and doc, docx, xls, xlsx or pptx files are downloaded and
                        // opened. Anything else, such as slides.ppt or notes.txt, goes to a web
                        // preview through an online document viewer.
                        if (!StringUtil.isEmpty(attachmentUrlHttpOrFileModle.urlHttp)) {
                            if (attachmentUrlHttpOrFileModle.urlHttp.endsWith("pdf") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("PDF")) {
                                //跳转到PDF
                                Intent intent = new Intent(context, PDFViewActivity.class);
                                intent.putExtra("http", attachmentUrlHttpOrFileModle.urlHttp);
                                context.startActivity(intent);
                            }//doc、docx、xls、xlsx、pptx
                            else if (attachmentUrlHttpOrFileModle.urlHttp.endsWith("doc") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("docx") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("xlsx") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("xls") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("docx") || attachmentUrlHttpOrFileModle.urlHttp.endsWith("pptx")) {
                                //跳转文件
                                new PDFOrDocumentDownLoadUtils(context).downLoadOpen(attachmentUrlHttpOrFileModle.urlHttp);
                            } else {
                                //跳转网页
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("http", "http://view.xdocin.com/xdoc?_xdoc=" + attachmentUrlHttpOrFileModle.urlHttp);
                                intent.putExtra("title", "预览");
                                context.startActivity(intent);
                            }
                        } else {
                            //本地文件查看
                            Intent intent2 = new Intent();
                            // Without a remote URL the item is a local file handed to whichever
                            // app handles ACTION_VIEW for its MIME type; NEW_TASK lets the start
                            // work from a non-Activity context.
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.setAction(android.content.Intent.ACTION_VIEW);
                            //这是本地地址的跳转
                            String type = FileUtil.getMIMEType(attachmentUrlHttpOrFileModle.urlFile);
                            if (Build.VERSION.SDK_INT >= 24) {
                                // 参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3 共享的文件
                                File file = new File(attachmentUrlHttpOrFileModle.urlFile);
                                Uri apkURI = FileProvider.getUriForFile(context, "com.synetec.handscanner.fileprovider", file);
                                intent2.setDataAndType(apkURI, type);
                                // Granting temporary permission for the external app to use the FileProvider
                                grantUriPermission(context, apkURI, intent2);
                            } else {
                                intent2.setDataAndType(Uri.fromFile(new File(attachmentUrlHttpOrFileModle.urlFile)), type);
                            }
                            context.startActivity(intent2);
                            // The toast shows as soon as startActivity returns; it does not
                            // confirm that the other app read the file.
                            Toast.makeText(context, "打开成功", Toast.LENGTH_SHORT).show();
                        }

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Holds one attachment item's name, view action and delete icon.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_look;
        ImageView img_del;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_look = itemView.findViewById(com.synetec.handscanner.R.id.tv_look);
            img_del = itemView.findViewById(com.synetec.handscanner.R.id.img_del);

        }
    }

    /**
     * A FileProvider content Uri is unreadable to other apps until permission is granted. This
     * grants read and write access to every package with an activity able to handle the intent,
     * which covers whichever app the user picks.
     */
    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resolvedIntentActivities = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
