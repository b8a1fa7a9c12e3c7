/*
 * Binds one page of question-and-answer posts from a ListCCWithPageEntity.DataBean to ListView
 * rows built from item_answer_ccwith. setData stores the page and triggers a redraw, getCount
 * sizes the list from it, and getView fills each row. A row gets the title, the tag-stripped text,
 * a formatted time, the author name, up to three images taken from the post HTML by getImg, the
 * reply and popularity counts, and a Glide-loaded portrait. getImgaddress reuses getImg to reduce
 * each image source to its file name.
 */
package zaldarel.chrome.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.ListCCWithPageEntity;
import zaldarel.chrome.utils.DateTimeUtils;
import zaldarel.chrome.utils.HtmlUtils;

public class ListCCWithPageAdapter extends BaseAdapter {

    private final Activity context;
    private LayoutInflater inflater;
    private ListCCWithPageEntity.DataBean data;

    public ListCCWithPageAdapter(Activity context){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Either a null page or a null list inside it gives zero rows, so nothing is drawn until
        // setData supplies data.
        if(data == null || data.getList() == null){
            return 0;
        }else{
            return data.getList().size();
        }
    }


    @Override
    public Object getItem(int position) {
        return data.getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the slot in the list rather than a particular
        // post.
        return position;
    }

    /**
     * Holds the row's child views after the first lookup; getView stores it as the row's tag so
     * recycled rows reuse it.
     */
    private static class ViewHolder {
        TextView iv_course_item_course;//          课的名字
        TextView tv_course_item_title;//           标题
        TextView iv_course_item_content;//       类容
        TextView iv_course_item_time;//          时间
        TextView iv_course_item_teacher;//          老师
        TextView iv_course_item_answer_number;//          回复数量
        TextView iv_course_item_answer;//              赞的数量 指问答才有
        TextView iv_course_item_courseware;
        ImageView iv_course_item_portrait;// 老师头像
        ImageView iv_answer_image1;//回复图片1
        ImageView iv_answer_image2;//回复图片2
        ImageView iv_answer_image3;//回复图片3
        LinearLayout ll_answer_image_container;//图片布局
        LinearLayout ll_answer_num_container;//回复数量布局
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // New rows are inflated without a parent and tagged with a fresh holder; recycled rows
        // already carry their holder.
        if(convertView==null){
            view = inflater.inflate(R.layout.item_answer_ccwith,null);
            holder = new ViewHolder();
            holder.tv_course_item_title = (TextView) view.findViewById(R.id.tv_course_item_title);
            holder.iv_course_item_content = (TextView) view.findViewById(R.id.iv_course_item_content);
            holder.iv_course_item_time = (TextView) view.findViewById(R.id.iv_course_item_time);
            holder.iv_course_item_course = (TextView) view.findViewById(R.id.iv_course_item_course);
            holder.iv_course_item_teacher = (TextView) view.findViewById(R.id.iv_course_item_teacher);
            holder.iv_course_item_answer_number = (TextView) view.findViewById(R.id.iv_course_item_answer_number);
            holder.iv_course_item_answer = (TextView) view.findViewById(R.id.iv_course_item_answer);
            holder.iv_course_item_courseware = (TextView) view.findViewById(R.id.iv_course_item_courseware);
            holder.iv_course_item_portrait = (ImageView) view.findViewById(R.id.iv_course_item_portrait);
            holder.iv_answer_image1 = (ImageView) view.findViewById(R.id.iv_answer_image1);
            holder.iv_answer_image2 = (ImageView) view.findViewById(R.id.iv_answer_image2);
            holder.iv_answer_image3 = (ImageView) view.findViewById(R.id.iv_answer_image3);
            holder.ll_answer_image_container = (LinearLayout) view.findViewById(R.id.ll_answer_image_container);
            holder.ll_answer_num_container = (LinearLayout) view.findViewById(R.id.ll_answer_num_container);
            view.setTag(holder);
        }else{
            view = convertView;
            holder =(ViewHolder)view.getTag();
        }


        //初始化数据
        holder.tv_course_item_title.setText(data.getList().get(position).getTitle());
        // The detail field holds HTML; StripHT turns it into readable text here, and the raw HTML
        // is read again below for image sources.
        holder.iv_course_item_content.setText(HtmlUtils.StripHT(data.getList().get(position).getDetail()));

        // The creation time is divided by 1000 before DateTimeUtils turns it into display text.
        String time = DateTimeUtils.convertTimeToFormat(data.getList().get(position).getGmtCreate()/1000);
        holder.iv_course_item_time.setText(time);

        String realName = data.getList().get(position).getRealName();

        // An author with a null or empty real name is shown by nickname instead, prefixed with one
        // space.
        String teacherName = TextUtils.isEmpty(realName)?data.getList().get(position).getNickname():realName;
        holder.iv_course_item_teacher.setText(" " + teacherName);

        String detail = data.getList().get(position).getDetail();
        // A recycled row may still show the previous item's images, so all three slots are reset
        // to INVISIBLE and only the filled ones become visible; INVISIBLE still reserves their
        // space.
        holder.iv_answer_image1.setVisibility(View.INVISIBLE);
        holder.iv_answer_image2.setVisibility(View.INVISIBLE);
        holder.iv_answer_image3.setVisibility(View.INVISIBLE);

        // Any detail containing src= shows the image container, even if no quoted value matches
        // and every slot stays hidden.
        if(detail.contains("src=")) {
            List<String> list = getImg(detail);

            String image2;

            if(list.size()!=0){

                int size ;
                // Only three slots exist, so size is capped: two matches load two images, while
                // four matches load the first three.
                if(list.size()<3){
                    size = list.size();
                }else {
                    size=3;
                }
                for(int i=0;i<size;i++){

                    // Each match looks like src="/up/a.png"; stripping src= and all double quotes
                    // leaves the bare value /up/a.png.
                    image2 = list.get(i).replaceAll("src=", "").replaceAll("\"", "");

                    String mImage_url;
                    // A value with a scheme is kept as is. One that already names a host, like
                    // //static.cdn.example/a.png, only gets the scheme. A bare path, like /a.png,
                    // gets scheme and host.
                    if (image2.startsWith("http://") || image2.startsWith("https://")) {
                        mImage_url = image2;
                    } else if (image2.startsWith("//") || image2.contains("static.cdn.example")) {
                        mImage_url = "https:" + image2;
                    }  else {
                        mImage_url = "https://static.cdn.example" +image2;
                    }
                    // The loop index picks the target: 0, 1 and 2 fill the first, second and third
                    // ImageView, each loaded without Glide's transition.
                    if (i == 0) {
                        Glide.with(context).load(mImage_url).dontAnimate().into(holder.iv_answer_image1);
                        holder.iv_answer_image1.setVisibility(View.VISIBLE);
                    }
                    if (i == 1) {
                        Glide.with(context).load(mImage_url).dontAnimate().into(holder.iv_answer_image2);
                        holder.iv_answer_image2.setVisibility(View.VISIBLE);

                    }
                    if (i == 2) {
                        Glide.with(context).load(mImage_url).dontAnimate().into(holder.iv_answer_image3);
                        holder.iv_answer_image3.setVisibility(View.VISIBLE);
                    }

                }
            }

            holder.ll_answer_image_container.setVisibility(View.VISIBLE);

        }else {
            holder.ll_answer_image_container.setVisibility(View.GONE);

        }

        // Zero popularity hides the counts block. Otherwise it shows the reply count and "/" plus
        // the popularity, e.g. 3 and "/8".
        if(data.getList().get(position).getPopularityCount()==0){
            holder.ll_answer_num_container.setVisibility(View.GONE);
        }else {
            holder.ll_answer_num_container.setVisibility(View.VISIBLE);
            holder.iv_course_item_answer_number.setText( data.getList().get(position).getReplyCount()+"");
            holder.iv_course_item_answer.setText("/"+ data.getList().get(position).getPopularityCount());
        }

        // The portrait is loaded from the AppConstant base URL joined to the item's portrait path,
        // with default_portrait_icon on error.
        Glide.with(context).load(AppConstant.getBaseUrl(context)+data.getList().get(position).getHeadPortrait()).dontAnimate().error(R.drawable.default_portrait_icon).into(holder.iv_course_item_portrait);
        return view;
    }

    //获取图片文件名
    public static String[] getImgaddress(String input){
        // For each getImg match, this keeps the text between the first and last double quote, then
        // the part after the final slash. For example, src="/up/img/a.png" gives a.png. The array
        // has one entry per match, so input without matches gives an empty array.
        List<String> list= getImg(input);
        String[] strings=new String[list.size()];
        if(list.size()>0){
            for(int i=0;i<list.size();i++){
                int start=list.get(i).indexOf("\"")+1;
                int end=list.get(i).lastIndexOf("\"");
                String path=list.get(i).substring(start,end);
                String names[]= path.split("/");
                strings[i]=names[names.length-1];
            }
        }
        return strings;
    }
    //获取图片地址
    public static List<String> getImg(String input){
        // Returns each full src="..." match in document order. The lazy group ends at the nearest
        // closing quote, and DOTALL lets a value cross line breaks. Input with no match returns an
        // empty list.
        List<String> images=new ArrayList<>();
        Pattern p=Pattern.compile("src=\"(.*?)\"",Pattern.DOTALL);
        Matcher m=p.matcher(input);
        while(m.find()){
            images.add(m.group());
        }
        return images;
    }

    /**
     * Swaps in a whole new page instead of merging it, and notifyDataSetChanged makes the ListView
     * query getCount and getView again.
     */
    public void setData(ListCCWithPageEntity.DataBean data) {
        this.data = data;
        notifyDataSetChanged();

    }
}
