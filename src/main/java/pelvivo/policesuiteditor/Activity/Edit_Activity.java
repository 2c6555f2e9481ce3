/*
 * Builds an editing screen that layers the user's photo, a suit image, a chosen background and
 * added stickers inside one FrameLayout, then saves the composed frame as a JPEG. onCreate copies
 * the source bitmap from SharedData into static fields, derives a resized copy with
 * createScaledBackground and shows it in the gallery ImageView with an ImageTouchListener
 * attached. Toolbar clicks all go through onClick: list buttons rebuild a thumbnail list and its
 * adapter, while the eraser and text buttons open other activities whose results return through
 * onActivityResult. Each sticker gets a random non-negative view id that is kept in stickerIds, so
 * hideStickerControls can find every sticker in the frame later. Saving draws the whole frame into
 * a bitmap, writes it under DCIM, stores the bitmap and path in SharedData and opens
 * Share_Activity.
 */
package pelvivo.policesuiteditor.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pelvivo.policesuiteditor.R;
import pelvivo.policesuiteditor.Subfile.HorizontalListView;
import pelvivo.policesuiteditor.TextStickerDemo.DemoStickerView;
import pelvivo.policesuiteditor.TextStickerDemo.StickerImageView;
import pelvivo.policesuiteditor.TextStickerDemo.TextDemoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.BackgroundItemClickListener;
import unnamed.EditorUtils;
import unnamed.ImageTouchListener;
import unnamed.SharedData;
import unnamed.StickerAdapter;
import unnamed.SuitItemClickListener;
import unnamed.ThumbnailAdapter;
import unnamed.ThumbnailItem;

public class Edit_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, set in onCreate from the source bitmap and read by createScaledBackground; they are
     * not updated when a result returns.
     */
    public static int bitmapWidth;
    /**
     * Static copy of SharedData.sourceBitmap; createScaledBackground draws from it.
     */
    public static Bitmap sourceBitmap;
    public static int bitmapHeight;
    public HorizontalListView backgroundList;
    public StickerImageView currentSticker;
    public int currentStickerId;
    public FrameLayout mainFrame;
    public HorizontalListView suitList;
    public LinearLayout backgroundButton;
    public LinearLayout eraserButton;
    public LinearLayout suitButton;
    public LinearLayout textButton;
    public LinearLayout stickerButton;
    public HorizontalListView stickerList;
    public LinearLayout allListLayout;
    public Integer selectedStickerResource;
    /**
     * View ids of every sticker added to mainFrame, in the order they were added;
     * hideStickerControls relies on this list to find them.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    public ArrayList<Integer> stickerResources;
    public ArrayList<ThumbnailItem> suitItems;
    public ArrayList<ThumbnailItem> backgroundItems;
    public StickerAdapter stickerAdapter;
    public ThumbnailAdapter suitAdapter;
    public ThumbnailAdapter backgroundAdapter;
    public ImageView saveButton, galleryImage, suitImage, backgroundImage, closeAllButton;
    public Bitmap resultedBitmap;
    /**
     * Passed to every StickerImageView created here; it overrides nothing, so all listener methods
     * keep their defaults.
     */
    public DemoStickerView.StickerListener stickerDemoListener = new DemoStickerView.StickerListener() {
    };

    /**
     * Static entry point that only forwards to the instance method, for code that holds the
     * activity but not a StickerImageView.
     */
    public static void hideStickerControlsOf(Edit_Activity activity) {
        activity.hideStickerControls();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes match the ones passed to startActivityForResult in onClick: 1 for
        // EraseActivity and 12 for TextDemoActivity. Any return from the eraser runs its branch;
        // the text screen adds a sticker only when it returns RESULT_OK.
        int stickerId;
        switch (requestCode) {
            case 1:
                // Rebuilds the picture from the static sourceBitmap but uses the width and height
                // captured in onCreate, then replaces the gallery image and attaches a new touch
                // listener.
                this.resultedBitmap = createScaledBackground();
                flipHorizontally(resultedBitmap);
                this.galleryImage.setImageBitmap(this.resultedBitmap);
                this.galleryImage.setOnTouchListener(new ImageTouchListener());
                return;
            case 12:
                if (resultCode != RESULT_OK) {
                    return;
                }
                currentSticker = new StickerImageView(this, this.stickerDemoListener);
                this.currentSticker.setImageBitmap(TextDemoActivity.textBitmap);
                // A random id lets each new sticker be found again with findViewById; a negative
                // value is negated below.
                this.currentStickerId = new Random().nextInt();
                stickerId = this.currentStickerId;
                if (stickerId < 0) {
                    // Subtracting twice the value negates it, so -5 becomes -5 - (-10) = 5;
                    // Integer.MIN_VALUE stays unchanged because doubling it wraps to zero.
                    stickerId -= 2 * stickerId;
                    this.currentStickerId = stickerId;
                }
                currentSticker.setId(currentStickerId);
                // The id must be recorded so hideStickerControls can hide this sticker's controls
                // later.
                this.stickerIds.add(Integer.valueOf(this.currentStickerId));
                // A tap on a sticker shows its controls again, and a tap on mainFrame hides them
                // on every sticker.
                this.currentSticker.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        ((StickerImageView) view).setControlItemsHidden(false);
                    }
                });
                // Added as the last child, so the new sticker is drawn above everything already in
                // the frame.
                this.mainFrame.addView(currentSticker);
        }
    }

    public void onBackPressed() {
        // Back goes to MainActivity explicitly and finishes this screen instead of returning to
        // whatever was below it on the stack.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_bg:
                hideAllLists();
                // The container and the chosen list must both be shown.
                this.allListLayout.setVisibility(View.VISIBLE);
                this.backgroundList.setVisibility(View.VISIBLE);
                // The list and its adapter are rebuilt on every press, so the earlier adapter is
                // discarded each time.
                this.backgroundItems = new ArrayList();
                EditorUtils.addItem(R.drawable.bgthum1, R.drawable.background1, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum2, R.drawable.background2, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum3, R.drawable.background3, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum4, R.drawable.background4, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum5, R.drawable.background5, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum6, R.drawable.background6, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum7, R.drawable.background7, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum8, R.drawable.background8, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum9, R.drawable.background9, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum10, R.drawable.background10, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum11, R.drawable.background11, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum12, R.drawable.background12, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum13, R.drawable.background13, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum14, R.drawable.background14, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum15, R.drawable.background15, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum16, R.drawable.background16, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum17, R.drawable.background17, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum18, R.drawable.background18, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum19, R.drawable.background19, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum20, R.drawable.background20, this.backgroundItems);
                EditorUtils.addItem(R.drawable.bgthum21, R.drawable.background21, this.backgroundItems);
                this.backgroundItems.add(new ThumbnailItem(R.drawable.bgthum22, R.drawable.background22));
                this.backgroundAdapter = new ThumbnailAdapter(this, this.backgroundItems);
                this.backgroundList.setAdapter(this.backgroundAdapter);
                // The listener is given the activity, so that activity-side code can act on the
                // picked item.
                this.backgroundList.setOnItemClickListener(new BackgroundItemClickListener(this));
                return;
            case R.id.btn_eraser:
                hideAllLists();
                // Request code 1 sends the eraser's return to the first branch of
                // onActivityResult.
                startActivityForResult(new Intent(this, EraseActivity.class), 1);
                return;
            case R.id.btn_save:
                hideAllLists();
                View frameView = mainFrame;

                // Renders the whole frame, including photo, suit, background and stickers, at the
                // frame's current size; createBitmap throws if the width or height is zero, so the
                // frame must already be laid out. This runs outside the try block below.
                Bitmap frameBitmap = Bitmap.createBitmap(frameView.getWidth(), frameView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(frameBitmap);
                frameView.draw(canvas);
                // The bitmap is stored before writing, so it is kept in SharedData even when the
                // file write fails.
                SharedData.savedBitmap = frameBitmap;


                File dcimFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
                File saveFolder = new File(dcimFolder.getAbsolutePath() + "/Police Suit Editor");
                // The folder is created if it is missing; the result of mkdirs is not checked, and
                // a missing folder shows up as a failure of the FileOutputStream below.
                saveFolder.mkdirs();


                // Names have one-second resolution, so two saves in the same second give the same
                // name, and the second write truncates and replaces the first file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = timeStamp + ".jpeg";
                File imageFile = new File(saveFolder, fileName);
                SharedData.savedImagePath = dcimFolder.getAbsolutePath() + "/Police Suit Editor/" + fileName;
                try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                    // Quality 100 is the highest JPEG setting; the frame is ARGB_8888, and JPEG
                    // does not keep the alpha channel.
                    frameBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The media scanner broadcast asks the system to index the new file so gallery
                    // apps can list it.
                    sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile)));
                    Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // On failure the share screen does not open.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    return;
                }
                // Reached only after a successful write, with SharedData already holding the
                // bitmap and path.
                startActivity(new Intent(this, Share_Activity.class));

                return;
            case R.id.btn_sticker:
                hideAllLists();
                this.allListLayout.setVisibility(View.VISIBLE);
                this.stickerList.setVisibility(View.VISIBLE);
                this.stickerResources = new ArrayList();
                this.stickerResources.add(Integer.valueOf(R.drawable.sti1));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti2));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti3));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti4));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti5));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti6));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti7));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti8));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti9));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti10));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti11));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti12));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti13));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti14));

                this.stickerResources.add(Integer.valueOf(R.drawable.sti16));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti17));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti18));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti19));
                this.stickerResources.add(Integer.valueOf(R.drawable.sti20));

                // The adapter is built from the same list the click handler indexes, so a click at
                // position p uses stickerResources.get(p).
                this.stickerAdapter = new StickerAdapter(this, this.stickerResources);

                this.stickerList.setAdapter(this.stickerAdapter);
                this.stickerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // Each tap on a thumbnail adds a new sticker; earlier stickers stay in the
                        // frame.
                        currentSticker = new StickerImageView(Edit_Activity.this, stickerDemoListener);
                        selectedStickerResource = stickerResources.get(position);
                        currentSticker.setImageResource(selectedStickerResource.intValue());
                        Random random = new Random();
                        currentStickerId = random.nextInt();
                        if (currentStickerId < 0) {
                            // Negates a negative id with the same arithmetic used for text
                            // stickers in onActivityResult.
                            currentStickerId -= 2 * currentStickerId;
                        }
                        currentSticker.setId(currentStickerId);
                        stickerIds.add(Integer.valueOf(currentStickerId));
                        currentSticker.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                ((StickerImageView) view).setControlItemsHidden(false);
                            }
                        });
                        mainFrame.addView(currentSticker);
                    }
                });
                return;
            case R.id.btn_suit:
                hideAllLists();
                this.allListLayout.setVisibility(View.VISIBLE);
                this.suitList.setVisibility(View.VISIBLE);
                this.suitItems = new ArrayList<>();
                EditorUtils.addItem(R.drawable.policethum1, R.drawable.police1, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum2, R.drawable.police2, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum3, R.drawable.police3, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum4, R.drawable.police4, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum5, R.drawable.police5, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum6, R.drawable.police6, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum8, R.drawable.police8, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum9, R.drawable.police9, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum10, R.drawable.police10, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum12, R.drawable.police12, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum13, R.drawable.police13, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum14, R.drawable.police14, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum15, R.drawable.police15, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum16, R.drawable.police16, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum17, R.drawable.police17, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum18, R.drawable.police18, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum19, R.drawable.police19, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum20, R.drawable.police20, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum21, R.drawable.police21, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum23, R.drawable.police23, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum24, R.drawable.police24, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum25, R.drawable.police25, this.suitItems);
                EditorUtils.addItem(R.drawable.policethum26, R.drawable.police26, this.suitItems);
                this.suitItems.add(new ThumbnailItem(R.drawable.policethum27, R.drawable.police27));
                this.suitAdapter = new ThumbnailAdapter(this, this.suitItems);
                this.suitList.setAdapter(this.suitAdapter);
                // Suit choice is handled by SuitItemClickListener, which is given the activity.
                this.suitList.setOnItemClickListener(new SuitItemClickListener(this));
                return;
            case R.id.btn_text:
                hideAllLists();
                // Request code 12 matches the text branch, which adds a sticker only on RESULT_OK.
                startActivityForResult(new Intent(this, TextDemoActivity.class), 12);
                return;
            case R.id.close_all_list:
                hideAllLists();
                return;
            case R.id.main_frm:
                // A tap on an empty area of the frame hides every sticker's controls but leaves
                // the lists open.
                hideStickerControls();
                return;
            default:
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edit_);
        // Hides the status bar so the editing frame can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Assigns the static field; every instance of this activity shares it.
        this.sourceBitmap = SharedData.sourceBitmap;

        this.eraserButton = (LinearLayout) findViewById(R.id.btn_eraser);
        this.eraserButton.setOnClickListener(this);
        this.suitButton = (LinearLayout) findViewById(R.id.btn_suit);
        this.suitButton.setOnClickListener(this);
        this.backgroundButton = (LinearLayout) findViewById(R.id.btn_bg);
        this.backgroundButton.setOnClickListener(this);
        this.textButton = (LinearLayout) findViewById(R.id.btn_text);
        this.textButton.setOnClickListener(this);
        this.stickerButton = (LinearLayout) findViewById(R.id.btn_sticker);
        this.stickerButton.setOnClickListener(this);

        this.mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        this.backgroundImage = (ImageView) findViewById(R.id.img_bg);
        this.suitImage = (ImageView) findViewById(R.id.img_suit);
        // The suit resource is read from SharedData, so it must be set before this activity
        // starts.
        this.suitImage.setImageResource(SharedData.suitResource);
        galleryImage = (ImageView) findViewById(R.id.img_gallery);
        // Shows the unscaled source first; it is replaced below once the scaled copy is built.
        galleryImage.setImageBitmap(SharedData.sourceBitmap);
        galleryImage.setOnTouchListener(new ImageTouchListener());
        this.mainFrame = (FrameLayout) findViewById(R.id.main_frm);
        this.mainFrame.setOnClickListener(this);
        this.suitList = (HorizontalListView) findViewById(R.id.list_suit);
        this.backgroundList = (HorizontalListView) findViewById(R.id.list_bg);
        this.stickerList = (HorizontalListView) findViewById(R.id.list_sticker);
        this.saveButton = (ImageView) findViewById(R.id.btn_save);
        this.saveButton.setOnClickListener(this);
        this.allListLayout = (LinearLayout) findViewById(R.id.all_list);
        this.closeAllButton = (ImageView) findViewById(R.id.close_all_list);
        this.closeAllButton.setOnClickListener(this);

        // These must be set before createScaledBackground runs, because that method reads only the
        // static fields.
        bitmapWidth = sourceBitmap.getWidth();
        bitmapHeight = sourceBitmap.getHeight();

        resultedBitmap = createScaledBackground();
        flipHorizontally(resultedBitmap);
        galleryImage.setImageBitmap(resultedBitmap);
        galleryImage.setOnTouchListener(new ImageTouchListener());

    }

    /**
     * Returns a new bitmap 80% as wide and 70% as tall as the source, with the source stretched to
     * 90% of its own size from the top-left corner. For a 1000x800 source, the bitmap is 800x560
     * and the source fills a 900x720 rectangle, so the right 100 and bottom 160 pixels are cut
     * off. The int casts truncate, so a width of 101 gives 80.
     */
    public final Bitmap createScaledBackground() {
        System.out.println();
        int reducedBitmapWidth = (int) ((double) bitmapWidth * 0.8);
        int reducedBitmapHeight = (int) ((double) bitmapHeight * 0.7);
        Bitmap resultedBitmap = Bitmap.createBitmap(reducedBitmapWidth, reducedBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultedBitmap);
        // A null source rectangle draws the whole source bitmap scaled into the destination
        // rectangle.
        canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, (int) ((double) bitmapWidth * 0.9), (int) ((double) bitmapHeight * 0.9)), new Paint());
        return resultedBitmap;
    }

    /**
     * Collapses all three lists and their container, then hides sticker controls.
     * Every toolbar action calls this first.
     */
    public void hideAllLists() {
        // GONE rather than INVISIBLE, so hidden lists take up no layout space.
        this.suitList.setVisibility(View.GONE);
        this.backgroundList.setVisibility(View.GONE);
        this.stickerList.setVisibility(View.GONE);
        this.allListLayout.setVisibility(View.GONE);
        // Hiding lists also hides sticker controls, so any toolbar action leaves the stickers
        // without their controls.
        hideStickerControls();
    }

    public final void hideStickerControls() {
        for (int i = 0; i < this.stickerIds.size(); i++) {
            // Looks up ids inside mainFrame only; an id whose view is no longer there gives null,
            // which fails the instanceof check and is skipped.
            View view = this.mainFrame.findViewById(stickerIds.get(i));
            if (view instanceof StickerImageView) {
                ((StickerImageView) view).setControlItemsHidden(true);
            }
        }
    }

    /**
     * Returns a new mirrored bitmap and leaves src unchanged; the caller must use the return value
     * to see the flip.
     */
    public final Bitmap flipHorizontally(Bitmap src) {
        Matrix m = new Matrix();
        // Scales x by -1, mirroring around the left edge; createBitmap shifts the mapped bounds
        // back to start at zero, so the output has the same size as src.
        m.preScale(-1, 1);
        Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, false);
        // Marks the result as 160 dpi, so views scale it as a baseline-density image whatever
        // density src had.
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }
}
