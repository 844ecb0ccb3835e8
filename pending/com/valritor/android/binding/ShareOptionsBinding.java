/*
 * Binds a share-options screen to a CatalogShareViewModel. setModel stores the model and sets bit
 * 0x1 of mDirtyFlags, u() sets the flags to 2, and j() reads the model's switches, URLs and
 * animated state, then pushes click listeners, texts, colours and visibilities onto the views.
 * mDirtyFlags is the shared state, and it is only read or written under synchronized(this). j()
 * takes a copy and clears it in one locked step. Eight small listener classes each hold the
 * current model and pass a click on to one model method.
 */
package com.valritor.android.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valritor.android.R;
import com.valritor.android.viewmodel.CatalogShareViewModel;

/**
 * Extends ProfileBindingBase, whose constructor receives the 31 cast child views. The Model field
 * and view fields such as openCatalogButton and gifUrlText are inherited, because this class does
 * not declare them.
 */
public class ShareOptionsBinding extends ProfileBindingBase  {

    /**
     * Passed to mapBindings as null, so no included-layout slots are set up.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 22 to 31 of the 32-slot bindings array. Slots 0 to 21 are not
     * listed here and come from mapBindings' own lookup.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The private constructor reads these exact slots. For example, scrollView2 at slot 22
        // becomes the second view argument passed to the base constructor, after crossBtn at slot
        // 28.
        sViewsWithIds.put(R.id.scrollView2, 22);
        sViewsWithIds.put(R.id.shareImagesImage, 23);
        sViewsWithIds.put(R.id.shareImagesHeader, 24);
        sViewsWithIds.put(R.id.shareImagesDescription, 25);
        sViewsWithIds.put(R.id.shareVideoImage, 26);
        sViewsWithIds.put(R.id.shareScreenHeader, 27);
        sViewsWithIds.put(R.id.crossBtn, 28);
        sViewsWithIds.put(R.id.shareWebsiteImage, 29);
        sViewsWithIds.put(R.id.textView11, 30);
        sViewsWithIds.put(R.id.sharePdfImage, 31);
    }
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private WebsiteClickListener mModelViewExportCatalogPdfAndroidViewViewOnClickListener;
    /**
     * Each listener field is created on the first pass with a non-null model. After that it is
     * reused and pointed at the current model on every later pass.
     */
    private PdfClickListener mModelViewShareLinkDefaultAndroidViewViewOnClickListener;
    private LinkClickListener mModelViewOpenVideoDefaultAndroidViewViewOnClickListener;
    private ImagesClickListener mModelViewShareImagesDefaultAndroidViewViewOnClickListener;
    private VideoClickListener mModelViewOpenCatalogUrlAndroidViewViewOnClickListener;
    private TextClickListener mModelViewShareImagesForcedAndroidViewViewOnClickListener;
    private ScreenClickListener mModelOpenVideoWhatsappAndroidViewViewOnClickListener;
    private ShareClickListener mModelShareLinkViaWhatsappAndroidViewViewOnClickListener;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Asks mapBindings for a 32-slot array of the views under root, using sViewsWithIds for slots
     * 22 to 31, and hands the array to the private constructor.
     */
    public ShareOptionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32,
                sIncludes, sViewsWithIds));
    }
    /**
     * Casts fixed slots to the view types the base constructor expects. If a view at one of these
     * slots has a different type, a ClassCastException is thrown here.
     */
    private ShareOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[28]
                , (android.widget.ScrollView) bindings[22]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.ImageView) bindings[23]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[8]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[16]
                , (android.widget.ImageView) bindings[31]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[19]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.TextView) bindings[27]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[26]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.TextView) bindings[13]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.TextView) bindings[12]
                , (android.widget.ImageView) bindings[29]
                , (android.widget.TextView) bindings[30]
        );
        // Slot 0 holds the root ConstraintLayout, which is kept in its own field.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openCatalogButton.setTag(null);
        this.gifUrlText.setTag(null);
        this.openVideoButton.setTag(null);
        this.openVideoLabel.setTag(null);
        this.shareImagesButton.setTag(null);
        this.whatsappVideoIcon.setTag(null);
        this.whatsappVideoHeader.setTag(null);
        this.whatsappVideoButton.setTag(null);
        this.whatsappVideoGifText.setTag(null);
        this.whatsappVideoLabel.setTag(null);
        this.whatsappVideoAction.setTag(null);
        this.shareImagesForcedButton.setTag(null);
        this.shareImagesGifText.setTag(null);
        this.exportPdfButton.setTag(null);
        this.exportPdfLabel.setTag(null);
        this.whatsappLinkIcon.setTag(null);
        this.whatsappLinkHeader.setTag(null);
        this.whatsappLinkButton.setTag(null);
        this.whatsappLinkGifText.setTag(null);
        this.shareLinkButton.setTag(null);
        this.shareLinkLabel.setTag(null);
        // setRootTag stores this binding on the root view, so it can be found from that view
        // later.
        setRootTag(root);
        // u() is called only after every view reference above is assigned.
        u();
    }

    @Override
    public void u() {
        synchronized(this) {
                mDirtyFlags = 2L;
        }
        // C() is called only after the synchronized block has ended, so the flag write is already
        // done.
        C();
    }

    @Override
    public boolean t() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(@Nullable CatalogShareViewModel Model) {
        this.Model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        a(10);
        super.C();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void j() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock. A setModel call made during this
        // pass therefore sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Model is read once into a local, so the whole pass uses one model even if setModel
        // replaces it meanwhile.
        CatalogShareViewModel model = Model;
        // Initialised here because only the non-null-model branch assigns it. The other locals are
        // assigned in both branches below.
        ShareClickListener shareClickListener = null;
        // Bit 0x1 comes from setModel and bit 0x2 from u(); either one means the model-derived
        // values must be recomputed.
        long modelDirty = dirtyFlags & 0x3L;
        ScreenClickListener screenClickListener;
        TextClickListener textClickListener;
        VideoClickListener videoClickListener;
        ImagesClickListener imagesClickListener;
        int videoOptionsVisibility;
        boolean showShareImages;
        boolean showLinkOptions;
        WebsiteClickListener websiteClickListener;
        int whatsappLinkGifColor;
        int whatsappVideoGifColor;
        int shareImagesVisibility;
        int shareImagesGifColor;
        String videoUrl;
        boolean showVideoOptions;
        LinkClickListener linkClickListener;
        int gifUrlColor;
        PdfClickListener pdfClickListener;
        String gifUrl;
        int linkOptionsVisibility;

        if (modelDirty != 0L) {
            boolean animated;
            if (model != null) {
                // Each listener is created on first use. setValue then points it at this model and
                // returns it, so the same instance is kept across passes.
                shareClickListener = ((mModelShareLinkViaWhatsappAndroidViewViewOnClickListener == null) ? (mModelShareLinkViaWhatsappAndroidViewViewOnClickListener = new ShareClickListener()) : mModelShareLinkViaWhatsappAndroidViewViewOnClickListener).setValue(model);
                screenClickListener = ((mModelOpenVideoWhatsappAndroidViewViewOnClickListener == null) ? (mModelOpenVideoWhatsappAndroidViewViewOnClickListener = new ScreenClickListener()) : mModelOpenVideoWhatsappAndroidViewViewOnClickListener).setValue(model);
                textClickListener = ((mModelViewShareImagesForcedAndroidViewViewOnClickListener == null) ? (mModelViewShareImagesForcedAndroidViewViewOnClickListener = new TextClickListener()) : mModelViewShareImagesForcedAndroidViewViewOnClickListener).setValue(model);
                showVideoOptions = model.getShowVideoOptions();
                showLinkOptions = model.getShowLinkOptions();
                videoClickListener = ((mModelViewOpenCatalogUrlAndroidViewViewOnClickListener == null) ? (mModelViewOpenCatalogUrlAndroidViewViewOnClickListener = new VideoClickListener()) : mModelViewOpenCatalogUrlAndroidViewViewOnClickListener).setValue(model);
                imagesClickListener = ((mModelViewShareImagesDefaultAndroidViewViewOnClickListener == null) ? (mModelViewShareImagesDefaultAndroidViewViewOnClickListener = new ImagesClickListener()) : mModelViewShareImagesDefaultAndroidViewViewOnClickListener).setValue(model);
                gifUrl = model.getGifUrl();
                // animated affects only the colours of the four GIF text views.
                animated = model.getAnimated();
                videoUrl = model.getVideoUrl();
                linkClickListener = ((mModelViewOpenVideoDefaultAndroidViewViewOnClickListener == null) ? (mModelViewOpenVideoDefaultAndroidViewViewOnClickListener = new LinkClickListener()) : mModelViewOpenVideoDefaultAndroidViewViewOnClickListener).setValue(model);
                pdfClickListener = ((mModelViewShareLinkDefaultAndroidViewViewOnClickListener == null) ? (mModelViewShareLinkDefaultAndroidViewViewOnClickListener = new PdfClickListener()) : mModelViewShareLinkDefaultAndroidViewViewOnClickListener).setValue(model);
                // showShareImages sets shareImagesVisibility and also gates the link and video
                // actions in the second step below.
                showShareImages = model.getShowShareImages();
                websiteClickListener = ((mModelViewExportCatalogPdfAndroidViewViewOnClickListener == null) ? (mModelViewExportCatalogPdfAndroidViewViewOnClickListener = new WebsiteClickListener()) : mModelViewExportCatalogPdfAndroidViewViewOnClickListener).setValue(model);
            } else {
                // With no model every listener is null, so the views lose their click handlers,
                // and every switch reads false.
                websiteClickListener = null;
                linkClickListener = null;
                pdfClickListener = null;
                screenClickListener = null;
                textClickListener = null;
                videoClickListener = null;
                imagesClickListener = null;
                gifUrl = null;
                videoUrl = null;
                showVideoOptions = false;
                showLinkOptions = false;
                animated = false;
                showShareImages = false;
            }
            if (modelDirty != 0L) {
                dirtyFlags |= showVideoOptions ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= showLinkOptions ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (animated) {
                    dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x800L;
                } else {
                    dirtyFlags |= 0x4L | 0x10L | 0x40L | 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                if (showShareImages) {
                    dirtyFlags |= 0x200L | 0x8000L | 0x80000L;
                } else {
                    dirtyFlags |= 0x100L | 0x4000L | 0x40000L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, showVideoOptions false gives 8,
            // which removes the WhatsApp video icon, header and GIF text from the layout.
            videoOptionsVisibility = showVideoOptions ? 0 : 8;
            linkOptionsVisibility = showLinkOptions ? 0 : 8;
            // the option texts turn to the success colour once animated
            shareImagesGifColor = animated ? ViewDataBinding.q(shareImagesGifText, R.color.success)
                    : ViewDataBinding.q(shareImagesGifText, R.color.pureblack);
            whatsappVideoGifColor = animated ? ViewDataBinding.q(whatsappVideoGifText, R.color.success)
                    : ViewDataBinding.q(whatsappVideoGifText, R.color.pureblack);
            gifUrlColor = animated ? ViewDataBinding.q(gifUrlText, R.color.success)
                    : ViewDataBinding.q(gifUrlText, R.color.pureblack);
            whatsappLinkGifColor = animated ? ViewDataBinding.q(whatsappLinkGifText, R.color.success)
                    : ViewDataBinding.q(whatsappLinkGifText, R.color.pureblack);
            // shareImagesVisibility controls openVideoButton, openVideoLabel, exportPdfButton and
            // exportPdfLabel, not the share-images buttons themselves.
            shareImagesVisibility = showShareImages ? 0 : 8;
        } else {
            // Placeholder values only. When neither bit 0x1 nor 0x2 is set, the block that writes
            // to the views is skipped, so these values never reach a view.
            gifUrl = null;
            screenClickListener = null;
            textClickListener = null;
            videoClickListener = null;
            imagesClickListener = null;
            videoUrl = null;
            linkClickListener = null;
            websiteClickListener = null;
            pdfClickListener = null;
            whatsappVideoGifColor = 0;
            shareImagesGifColor = 0;
            shareImagesVisibility = 0;
            gifUrlColor = 0;
            videoOptionsVisibility = 0;
            linkOptionsVisibility = 0;
            whatsappLinkGifColor = 0;
            showVideoOptions = false;
            showLinkOptions = false;
            showShareImages = false;
        }

        // Taken from the same low two bits, so it is non-zero exactly when modelDirty was.
        long combinedDirty = dirtyFlags & 0x3L;
        int videoAndImagesVisibility;
        int linkAndImagesVisibility;
        if (combinedDirty != 0L) {
            // these options are only shown together with the share images options
            if (!showShareImages) {
                showLinkOptions = false;
            }
            if (!showShareImages) {
                showVideoOptions = false;
            }
            if (combinedDirty != 0L) {
                dirtyFlags |= showLinkOptions ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x3L) != 0L) {
                dirtyFlags |= showVideoOptions ? 0x800000L : 0x400000L;
            }
            // Example: showShareImages false and showLinkOptions true give linkOptionsVisibility 0
            // but linkAndImagesVisibility 8. The WhatsApp link icon, header, button and GIF text
            // then show, while shareLinkButton and its label are gone.
            linkAndImagesVisibility = showLinkOptions ? 0 : 8;
            // Likewise for video: whatsappVideoIcon, its header and its GIF text follow
            // showVideoOptions alone, while whatsappVideoButton, its label and whatsappVideoAction
            // also need showShareImages.
            videoAndImagesVisibility = showVideoOptions ? 0 : 8;
        } else {
            // Placeholders, never written to a view for the same reason as the ones above.
            videoAndImagesVisibility = 0;
            linkAndImagesVisibility = 0;
        }

        // The views are touched only in a pass whose copied flags have bit 0x1 or 0x2 set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.openCatalogButton.setOnClickListener(videoClickListener);
            // gifUrl goes to four views, gifUrlText and three GIF text views, each with its own
            // colour. videoUrl goes to shareImagesButton.
            androidx.databinding.h.a.b(this.gifUrlText, gifUrl);
            this.gifUrlText.setTextColor(gifUrlColor);
            this.openVideoButton.setOnClickListener(linkClickListener);
            this.openVideoButton.setVisibility(shareImagesVisibility);
            this.openVideoLabel.setVisibility(shareImagesVisibility);
            this.shareImagesButton.setOnClickListener(imagesClickListener);
            androidx.databinding.h.a.b(this.shareImagesButton, videoUrl);
            this.whatsappVideoIcon.setVisibility(videoOptionsVisibility);
            this.whatsappVideoHeader.setVisibility(videoOptionsVisibility);
            // whatsappVideoButton and whatsappVideoAction share one screenClickListener instance,
            // so a click on either reaches openVideoWhatsapp.
            this.whatsappVideoButton.setOnClickListener(screenClickListener);
            this.whatsappVideoButton.setVisibility(videoAndImagesVisibility);
            androidx.databinding.h.a.b(this.whatsappVideoGifText, gifUrl);
            this.whatsappVideoGifText.setTextColor(whatsappVideoGifColor);
            this.whatsappVideoGifText.setVisibility(videoOptionsVisibility);
            this.whatsappVideoLabel.setVisibility(videoAndImagesVisibility);
            this.whatsappVideoAction.setOnClickListener(screenClickListener);
            this.whatsappVideoAction.setVisibility(videoAndImagesVisibility);
            this.shareImagesForcedButton.setOnClickListener(textClickListener);
            androidx.databinding.h.a.b(this.shareImagesGifText, gifUrl);
            this.shareImagesGifText.setTextColor(shareImagesGifColor);
            this.exportPdfButton.setOnClickListener(websiteClickListener);
            this.exportPdfButton.setVisibility(shareImagesVisibility);
            this.exportPdfLabel.setVisibility(shareImagesVisibility);
            this.whatsappLinkIcon.setVisibility(linkOptionsVisibility);
            this.whatsappLinkHeader.setVisibility(linkOptionsVisibility);
            // shareClickListener is assigned only when the model is non-null; otherwise it keeps
            // the null from its declaration.
            this.whatsappLinkButton.setOnClickListener(shareClickListener);
            this.whatsappLinkButton.setVisibility(linkOptionsVisibility);
            androidx.databinding.h.a.b(this.whatsappLinkGifText, gifUrl);
            this.whatsappLinkGifText.setTextColor(whatsappLinkGifColor);
            this.whatsappLinkGifText.setVisibility(linkOptionsVisibility);
            this.shareLinkButton.setOnClickListener(pdfClickListener);
            this.shareLinkButton.setVisibility(linkAndImagesVisibility);
            this.shareLinkLabel.setVisibility(linkAndImagesVisibility);
        }
    }
    // Listener Stub Implementations
    public static class WebsiteClickListener implements android.view.View.OnClickListener{
        /**
         * The model that clicks are passed to. It is replaced on each pass through setValue.
         */
        private CatalogShareViewModel value;
        /**
         * Returns this for a non-null model and null otherwise. The caller can pass the result
         * straight to setOnClickListener, which clears the handler when there is no model.
         */
        public WebsiteClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Needs value to be non-null. j() only calls setValue with a non-null model and sets a
            // null listener otherwise.
            value.exportCatalogPdf(view);
        }
    }
    /**
     * Same pattern as WebsiteClickListener, passing a click to shareLinkDefault; j() attaches it
     * to shareLinkButton.
     */
    public static class PdfClickListener implements android.view.View.OnClickListener{
        private CatalogShareViewModel value;
        public PdfClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.shareLinkDefault(view);
        }
    }
    /**
     * Passes a click to openVideoDefault; j() attaches it to openVideoButton.
     */
    public static class LinkClickListener implements android.view.View.OnClickListener{
        private CatalogShareViewModel value;
        public LinkClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.openVideoDefault(view);
        }
    }
    /**
     * Passes a click to shareImagesDefault; j() attaches it to shareImagesButton.
     */
    public static class ImagesClickListener implements android.view.View.OnClickListener{
        private CatalogShareViewModel value;
        public ImagesClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.shareImagesDefault(view);
        }
    }
    /**
     * Passes a click to openCatalogUrl; j() attaches it to openCatalogButton.
     */
    public static class VideoClickListener implements android.view.View.OnClickListener{
        private CatalogShareViewModel value;
        public VideoClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.openCatalogUrl(view);
        }
    }
    /**
     * Passes a click to shareImagesForced; j() attaches it to shareImagesForcedButton.
     */
    public static class TextClickListener implements android.view.View.OnClickListener{
        private CatalogShareViewModel value;
        public TextClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.shareImagesForced(view);
        }
    }
    /**
     * Passes a click to openVideoWhatsapp; j() attaches it to both whatsappVideoButton and
     * whatsappVideoAction.
     */
    public static class ScreenClickListener implements android.view.View.OnClickListener{
        private CatalogShareViewModel value;
        public ScreenClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.openVideoWhatsapp(view);
        }
    }
    /**
     * Passes a click to shareLinkViaWhatsapp; j() attaches it to whatsappLinkButton.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener{
        private CatalogShareViewModel value;
        public ShareClickListener setValue(CatalogShareViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            value.shareLinkViaWhatsapp(view);
        }
    }
}
