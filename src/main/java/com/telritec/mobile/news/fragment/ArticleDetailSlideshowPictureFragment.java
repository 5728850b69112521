package com.telritec.mobile.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telritec.mobile.common.helper.ImageLoaderHelper;
import com.telritec.mobile.common.helper.android.APIUpgradeHelper;
import com.telritec.mobile.news.R;
import com.telritec.mobile.news.entity.dpi.DPIPicture;
import com.telritec.mobile.news.helper.ui.LayoutHelper;
import com.telritec.mobile.news.listener.PictureLoadingListener;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.Jsoup;
import org.jsoup.safety.Safelist;

/**
 * One slide of a picture slideshow. The replica flag selects the full-screen layout with a caption
 * and Glide; otherwise a titled picture is loaded through ImageLoader.
 */
public class ArticleDetailSlideshowPictureFragment extends AbstractBaseFragment {

  /*******************************************/
  /********** ANDROID ATTRIBUTES *************/
  /*******************************************/

  /**
   * The tag of class.
   */
  public static String TAG = "ArticleDetailSlideshowPictureFragment";

  /**
   * The Key to the argument {@code DPIPicture}.
   */
  private static final String ARG__PICTURE = "arg.picture";

  /**
   * The Key to the argument {@code isReplica}.
   */
  private static final String ARG__IS_REPLICA = "arg.is_replica";

  /*******************************************/
  /************** ATTRIBUTES *****************/
  /*******************************************/

  /**
   * The picture of slide.
   */
  private DPIPicture mPicture;

  /**
   * The flag that indicates if current slideshow requires replica style (fullScreen).
   */
  private boolean mIsReplica = false;

  /**
   * The url of picture.
   */
  private String mPictureUrl;

  /*******************************************/
  /******** CONSTANTS METHODS ****************/
  /*******************************************/

  /**
   * Creates a new instance of {@code ArticleDetailSlideshowPictureFragment} with all its arguments to use.
   *
   * @param picture   {@code DPIPicture} as current slide picture.
   * @param isReplica {@code boolean} that indicates if this slideshow needs to be displayed in full screen replica style.
   *
   * @return A new instance of {@code ArticleDetailSlideshowPictureFragment}.
   */
  public static ArticleDetailSlideshowPictureFragment newInstance(DPIPicture picture, boolean isReplica) {
    Bundle arguments = new Bundle();
    arguments.putParcelable(ARG__PICTURE, picture);
    arguments.putBoolean(ARG__IS_REPLICA, isReplica);

    ArticleDetailSlideshowPictureFragment articleDetailSlideshowPictureFragment = new ArticleDetailSlideshowPictureFragment();
    articleDetailSlideshowPictureFragment.setArguments(arguments);
    return articleDetailSlideshowPictureFragment;
  }

  /*******************************************/
  /******* ANDROID CORE METHODS ********/
  /*******************************************/

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // A picture argument is required; a missing one makes the next line throw
    // NullPointerException.
    mPicture = getArguments().getParcelable(ARG__PICTURE);
    mIsReplica = getArguments().getBoolean(ARG__IS_REPLICA);
    // Tablets use the large preset and other devices the medium one. The preset is chosen once,
    // when the fragment is created.
    mPictureUrl = mPicture.getPreset(isTablet() ? DPIPicture.PicturePreset.LARGE : DPIPicture.PicturePreset.MEDIUM);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    int layout = mIsReplica ? R.layout.fragment_reader_gallery_picture : R.layout.fragment_article_detail_slideshow_pictures;
    final View view = APIUpgradeHelper.inflate(inflater, layout, container);

    final ImageView appImageView = view.findViewById(R.id.imageView);
    final TextView appTextView = view.findViewById(R.id.textView);

    if (mIsReplica) {
      // Caption
      if (!TextUtils.isEmpty(mPicture.getCaption())) {
        // Safelist.none() strips every HTML tag, leaving text only. fromHtml then turns the
        // escaped entities back into characters.
        appTextView.setText(APIUpgradeHelper.fromHtml(Jsoup.clean(mPicture.getCaption(), Safelist.none())));
        appTextView.setVisibility(View.VISIBLE);
      } else {
        appTextView.setVisibility(View.GONE);
      }
      // The replica path hands the URL to Glide even when it is empty, without the emptiness check
      // used below.
      Glide.with(this).load(mPictureUrl).into(appImageView);
    } else if (!TextUtils.isEmpty(mPictureUrl)) {
      // The listener receives the formatted title and text view so it can show them for the loaded
      // picture.
      ImageLoader.getInstance().displayImage(mPictureUrl, appImageView, ImageLoaderHelper.getBaseDisplayImageOptions(), new PictureLoadingListener(appImageView, appTextView, mPicture.getFormattedTitle(), false, false));
    } else {
      // With no URL, the failed state is shown directly and no load is attempted.
      LayoutHelper.onPictureLoadingFailed(appImageView, appTextView, false, false);
    }

    return view;
  }
}
