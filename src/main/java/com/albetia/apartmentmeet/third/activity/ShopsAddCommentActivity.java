/*
 * Collects a review for each goods id in the "list" extra of the order named by "order_id", one
 * GoodsCommentLayout row per goods, and submits them all together. goodsInfoMap keeps each goods'
 * typed text and image paths, keyed by goods id. The goodsId field records which row last raised a
 * callback, so the shared image picker's result lands on the right entry. Each image change
 * rebuilds every row from the map through addGoodsView. On submit every goods gets an entry, texts
 * are joined into one string, images are compressed into a path map, and a worker thread posts
 * them.
 */
package com.albetia.apartmentmeet.third.activity;

import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.albetia.apartmentmeet.R;
import com.albetia.apartmentmeet.constant.ConstantParam;
import com.albetia.apartmentmeet.data.JsonParse;
import com.albetia.apartmentmeet.imp.OnCommentListener;
import com.albetia.apartmentmeet.third.data.ThirdDataManager;
import com.albetia.apartmentmeet.third.model.ShopsGoodsCommentModel;
import com.albetia.apartmentmeet.utils.HandlerUtils;
import com.albetia.apartmentmeet.utils.UserInfoUtils;
import com.albetia.apartmentmeet.view.GoodsCommentLayout;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsAddCommentActivity extends HHBaseImageActivity implements View.OnClickListener {

	//图片数量
	private int imgCount = 5 ;
	private LinearLayout linearLayout;
	//评论
	private final static int COMMENT = 0 ;
	private List<String> list ;
	//用来记录填写信息的数据
	private Map<String,ShopsGoodsCommentModel> goodsInfoMap ;

	//当前商品id
	private String goodsId = "" ;
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.third_comment);
		changeLoadState(HHLoadState.SUCCESS);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.third_activity_add_comment, null);
		linearLayout = getViewByID(view, R.id.ll_add_comment);
		return view;
	}

	@Override
	public void onPageLoad() {
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		manager.getMoreTextView().setText(R.string.submit);
		manager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
		manager.getMoreLayout().setOnClickListener(this);
		goodsInfoMap = new HashMap<>() ;
		addGoodsView();
	}


	/**
	 * 添加商品信息
	 */
	private void addGoodsView() {
		// The id list is re-read from the intent on each rebuild, and all rows are recreated from
		// scratch.
		list = (List<String>) getIntent().getSerializableExtra("list");
		linearLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			ShopsGoodsCommentModel goodsCommentModel = null ;
			if (goodsInfoMap.containsKey(list.get(i))){
				goodsCommentModel = goodsInfoMap.get(list.get(i));
			}
			// finalI lets each row's callbacks look up their own goods id.
			final int finalI = i;
			final GoodsCommentLayout goodsCommentLayout = new GoodsCommentLayout(getPageContext(), i,list.get(i),
					goodsCommentModel,new OnCommentListener() {
						@Override
						public void explain(String comment) {
							goodsId = list.get(finalI);
							ShopsGoodsCommentModel model = goodsIsAtList();
							//过滤掉特殊字符
							comment = comment.replace("&","").replace("$","");
							model.setContent(comment);
						}

						@Override
						public void onGridItemClick(int position, View view) {
							goodsId = list.get(finalI);
							ShopsGoodsCommentModel model = goodsIsAtList();
							// Requests only the remaining room, counting the placeholder. For
							// example, 2 images plus "add" give size 3, so 5 - 3 + 1 = 3 more.
							getImage(imgCount - model.getImg_list().size() + 1);
						}

						@Override
						public void onItemDelClick(int position) {
							goodsId = list.get(finalI);
							ShopsGoodsCommentModel model = goodsIsAtList();
							// The placeholder cannot be deleted; only real image entries are
							// removed.
							if (!"add".equals(model.getImg_list().get(position))) {
								delete(model.getImg_list(), position);
							}
						}

						@Override
						public void setScore(String score) {
							goodsId = list.get(finalI);
							// Ensures the current goods has an entry in the map.
							goodsIsAtList();
						}
					});
			linearLayout.addView(goodsCommentLayout);
		}
	}
	/**
	 * 取出当前商品的填写信息，不存在时新建并存储至map
	 */
	private ShopsGoodsCommentModel goodsIsAtList(){
		//存储里面数据
		if (!goodsInfoMap.containsKey(goodsId)){
			ShopsGoodsCommentModel shopsGoodsCommentModel = new ShopsGoodsCommentModel();
			shopsGoodsCommentModel.setGood_id(goodsId);
			shopsGoodsCommentModel.setContent("");
			ArrayList<String> imgs = new ArrayList<>();
			imgs.add("add");
			shopsGoodsCommentModel.setImg_list(imgs);
			goodsInfoMap.put(goodsId,shopsGoodsCommentModel);
			return shopsGoodsCommentModel ;
		}else{
			return goodsInfoMap.get(goodsId);
		}

	}

	/**
	 * 删除图片
	 * @param mList
	 * @param positon
	 */
	private void delete(List<String> mList,int positon){
		mList.remove(positon);
		// After a delete from a full list the placeholder is appended again so more images can be
		// picked.
		if (!"add".equals(mList.get(mList.size() - 1))) {
			mList.add("add");
		}
		addGoodsView();
	}

	private void addComment(final Map<String,String> fileMap,final String comment_str){
		final  String userId = UserInfoUtils.getUserId(getPageContext());
		final  String orderId = getIntent().getStringExtra("order_id");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),R.string.dealing,false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The comment string and the image path map built in onClick are sent together
				// with the user id and order id.
				String shopsAddCommentJson = ThirdDataManager.addOrderComment(userId, orderId, comment_str,fileMap);
				int responceCode = JsonParse.getResponceCode(shopsAddCommentJson);
				String hintMsg = JsonParse.getHintMsg(shopsAddCommentJson);
				if (responceCode == 100){
					Message newHandlerMessage = getNewHandlerMessage();
					newHandlerMessage.what = COMMENT ;
					newHandlerMessage.obj = hintMsg ;
					sendHandlerMessage(newHandlerMessage);
				}else{
					HandlerUtils.sendHandlerErrorMsg(getHandler(),responceCode,hintMsg);
				}
			}
		}).start();

	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> pathList) {
		// The entry exists because onGridItemClick created it through goodsIsAtList before opening
		// the picker.
		ShopsGoodsCommentModel model = goodsInfoMap.get(goodsId);
		List<String> mList =model.getImg_list();
		// Lists created in onClick start empty, so a placeholder is added first; inserting at size
		// - 1 depends on it.
		if (mList.isEmpty()) {
			mList.add("add");
		}
		for (int i = 0; i < pathList.size(); i++) {
			String path = pathList.get(i);
			mList.add(mList.size() - 1, path);
		}
		// Drops the placeholder once full. For example, 5 images plus "add" give size 6 = imgCount
		// + 1.
		if (mList.size() == imgCount + 1) {
			mList.remove(mList.size() - 1);
		}
		addGoodsView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.hh_ll_top_more:
				// Goods the user never touched get an entry with empty content and an empty image
				// list, so every goods is submitted.
				if (goodsInfoMap.size() < list.size()){
					for (int i = 0; i < list.size(); i++) {
						if (!goodsInfoMap.containsKey(list.get(i))){
							ShopsGoodsCommentModel shopsGoodsCommentModel = new ShopsGoodsCommentModel();
							shopsGoodsCommentModel.setContent("");
							shopsGoodsCommentModel.setGood_id(list.get(i));
							shopsGoodsCommentModel.setImg_list(new ArrayList<String>());
							goodsInfoMap.put(list.get(i),shopsGoodsCommentModel);
						}
					}
				}
				StringBuilder stringBuilder = new StringBuilder();
				// The map size decides where the "$" separators go: one between entries and none
				// after the last.
				int size = goodsInfoMap.size();
				Map<String, String> map = new HashMap<>();
				int index = 0 ;
				for (Map.Entry<String ,ShopsGoodsCommentModel> shopsGoodsCommentModelEntry : goodsInfoMap.entrySet()){
					String key = shopsGoodsCommentModelEntry.getKey();
					ShopsGoodsCommentModel shopsGoodsCommentModel = shopsGoodsCommentModelEntry.getValue();
					if (TextUtils.isEmpty(shopsGoodsCommentModel.getContent()))
						shopsGoodsCommentModel.setContent("评论");
					// Builds "id&content" pairs joined by "$", for example "g1&nice$g2&ok". The
					// order follows HashMap iteration, not the order of the intent's list.
					stringBuilder.append(key).append("&").append(shopsGoodsCommentModel.getContent().replace("&","").replace("$",""));
					if (index < size - 1){
						stringBuilder.append("$");
					}
					for (int i = 0; i < shopsGoodsCommentModel.getImg_list().size(); i++) {
						if (!"add".equals(shopsGoodsCommentModel.getImg_list().get(i))){
							String path = shopsGoodsCommentModel.getImg_list().get(i);
							// The upload key is the goods id plus the image's index in its list,
							// for example g1_0 and g1_1. Indices can skip a number where a
							// placeholder sits.
							String keyIndex = key +"_" + i;
							//将原路径压缩后放进map
							String savePath = ConstantParam.IMAGE_SAVE_CACHE + System.currentTimeMillis() + ".jpg";
							boolean compressImageFile = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).
									compressImageFile(path, 1000, 1000, savePath, 80);
							if (compressImageFile){
								map.put(keyIndex,savePath);
							}else{
								map.put(keyIndex,path);
							}
						}
					}
					index ++ ;
				}
				//提交至服务器
				addComment(map,stringBuilder.toString());
				break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case COMMENT:
				HHTipUtils.getInstance().showToast(getPageContext(),(String)msg.obj);
				// RESULT_OK tells the calling screen the comment was accepted.
				setResult(RESULT_OK);
				finish();
				break;
			// arg1 of -1 shows the network-error string; otherwise the server hint in obj is
			// shown.
			case 100:
				if (-1 != msg.arg1){
					HHTipUtils.getInstance().showToast(getPageContext(),(String)msg.obj);
				}else{
					HHTipUtils.getInstance().showToast(getPageContext(),R.string.hh_net_error);
				}
				break;
		}
	}
}
