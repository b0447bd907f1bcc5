/*
 * Keeps decoded images and rendered text as OpenGL ES 1.0 textures in fixed-size tables. A caller
 * picks an image index below MAXINDEX; idx maps that index to a slot in imgdata, and MAXIMG marks
 * a free entry on both sides. LoadFromFile or LoadFromRes decodes a bitmap into a free slot.
 * InitTexture later uploads it on the GL thread and recycles the bitmap, and _extend_gettexbyindex
 * hands out the texture name. GetTextTexture draws a string with the shared paint into a cached
 * texture, evicting the least recently used entry when the table is full, so the font setters
 * shape every later text texture.
 */
package xeng;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLUtils;
import android.util.Log;

import java.io.InputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class ImgFast {
    /**
     * The number of entries in the text texture cache, textdata.
     */
    static final int MAXTEXT = 128;
    public static short CRO = 200;
    /**
     * Also used as the free marker in idx and in ImageData.index, so it must stay outside the
     * range of real slots.
     */
    static short MAXIMG = 256;
    static short MAXINDEX = 256;
    static short RELEASEDELAY = 500;
    Canvas destDC;
    short iFh;
    short iFw;
    /**
     * True keeps GmConfig's width and height, and false swaps them. Either way the size is copied
     * once in the constructor, so later changes to GmConfig do not reach this object.
     */
    public boolean ISHENGPING = true;
    ImageData[] imgdata;
    int[] idx;
    /**
     * Grows by one on each text lookup or render, and serves as the last-use time of a text
     * texture.
     */
    int iTextLoadOrder;
    byte[] iImgStat;
    short[] iImgDelay;
    int SCRW;
    int SCRH;
    int idw;
    int idh;
    int iImgCount;
    Paint paint;
    Rect rect;
    BitmapFactory.Options options;
    IntBuffer tmp_res;
    Canvas tmp_canvas;
    private String TAG = "ImgFast";
    Resources mRes;
    TextData[] textdata;

    public ImgFast(Context context) {
        this.idx = new int[MAXINDEX];
        this.iImgStat = new byte[MAXINDEX];
        this.iImgDelay = new short[MAXINDEX];
        this.iImgCount = 0;
        this.paint = new Paint();
        this.rect = new Rect();
        this.options = new BitmapFactory.Options();
        this.tmp_res = IntBuffer.allocate(1);
        this.tmp_canvas = new Canvas();
        this.mRes = context.getResources();
        for (int i = 0; i < MAXINDEX; ++i) {
            this.idx[i] = MAXIMG;
        }
        this.imgdata = new ImageData[MAXIMG];
        for (int i = 0; i < MAXIMG; ++i) {
            this.imgdata[i] = new ImageData();
            this.imgdata[i].index = MAXIMG;
            this.imgdata[i].img = null;
            this.imgdata[i].w = 0;
            this.imgdata[i].h = 0;
            this.imgdata[i].angle = 0;
        }
        this.textdata = new TextData[MAXTEXT];
        for (int i = 0; i < MAXTEXT; ++i) {
            this.textdata[i] = new TextData();
            this.textdata[i].bUsed = false;
        }
        this.iTextLoadOrder = 0;
        // This covers all of iImgStat, because MAXIMG and MAXINDEX are both 256.
        for (int i = 0; i < MAXIMG; ++i) {
            this.iImgStat[i] = 0;
        }
        if (this.ISHENGPING) {
            this.SCRW = GmConfig.SCRW;
            this.SCRH = GmConfig.SCRH;
        } else {
            this.SCRW = GmConfig.SCRH;
            this.SCRH = GmConfig.SCRW;
        }
        this.idw = this.SCRW;
        this.idh = this.SCRH;
        // One 16 KB scratch buffer is reused by every decode through options.
        this.options.inTempStorage = new byte[16384];
        this.options.inJustDecodeBounds = false;
        this.paint.setAntiAlias(true);
    }

    /**
     * Returns the first index at or above from whose idx entry is free, ready to pass as the index
     * of a later load.
     */
    public int GetFreeRid(int from) {
        int slot = from;
        while (this.idx[slot] != MAXIMG) {
            ++slot;
        }
        return slot;
    }

    /**
     * Returns a textdata slot, not a GL name; the texture itself is tex[0] of that slot. An exact
     * match on string and colour is reused and marked as just used.
     */
    public int GetTextTexture(GL10 gL10, String text, int color) {
        int freeSlot = MAXTEXT;
        int oldestSlot = MAXTEXT;
        for (int i = 0; i < MAXTEXT; ++i) {
            if (this.textdata[i].bUsed) {
                if (this.textdata[i].str.compareTo(text) == 0 && this.textdata[i].color == color) {
                    this.textdata[i].iDelay = this.iTextLoadOrder;
                    ++this.iTextLoadOrder;
                    return i;
                }
                // Keeps the used slot with the smallest iDelay: delays 5, 2 and 9 pick the slot
                // with 2.
                if (oldestSlot == MAXTEXT) {
                    oldestSlot = i;
                } else if (this.textdata[oldestSlot].iDelay > this.textdata[i].iDelay) {
                    oldestSlot = i;
                }
            } else if (freeSlot == MAXTEXT) {
                freeSlot = i;
            }
        }
        // No free slot left: reuse the least recently used text texture
        if (freeSlot == MAXTEXT && oldestSlot < MAXTEXT) {
            // tmp_res is rewound before the put and again before the call, so glDeleteTextures
            // reads the name from position 0.
            this.tmp_res.position(0);
            this.tmp_res.put(this.textdata[oldestSlot].tex[0]);
            this.tmp_res.position(0);
            gL10.glDeleteTextures(1, this.tmp_res);
            // A text bitmap stays alive while it is cached and is recycled only when its slot is
            // reused.
            this.textdata[oldestSlot].img.recycle();
            freeSlot = oldestSlot;
        }
        if (freeSlot >= MAXTEXT) return -1;
        this.paint.getTextBounds(text, 0, text.length(), this.rect);
        this.textdata[freeSlot].fw = this.rect.right - this.rect.left;
        this.textdata[freeSlot].fh = this.rect.bottom - this.rect.top;
        // Rounds the size up to powers of two: text of 100 by 20 pixels gets a 128 by 32 bitmap,
        // and an empty string keeps 1 by 1.
        int w = 1;
        int h = 1;
        while (w < this.textdata[freeSlot].fw) {
            w *= 2;
        }
        while (h < this.textdata[freeSlot].fh) {
            h *= 2;
        }
        this.textdata[freeSlot].w = w;
        this.textdata[freeSlot].h = h;
        this.textdata[freeSlot].img = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        this.tmp_canvas.setBitmap(this.textdata[freeSlot].img);
        this.paint.setColor(color);
        // getTextBounds measures from the baseline, so top is negative; drawing at -left, -top
        // puts the text's box at the bitmap's corner.
        this.tmp_canvas.drawText(text, -this.rect.left, -this.rect.top, this.paint);
        // This needs the GL thread with a current context, and the new texture is left bound.
        gL10.glGenTextures(1, this.textdata[freeSlot].tex, 0);
        gL10.glBindTexture(GL10.GL_TEXTURE_2D, this.textdata[freeSlot].tex[0]);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.textdata[freeSlot].img, 0);
        gL10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gL10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        this.textdata[freeSlot].bUsed = true;
        this.textdata[freeSlot].str = text;
        this.textdata[freeSlot].iDelay = this.iTextLoadOrder;
        this.textdata[freeSlot].color = color;
        ++this.iTextLoadOrder;
        return freeSlot;
    }

    public void SetGraphics(Canvas canvas) {
        this.destDC = canvas;
    }

    /**
     * Does nothing until SetGraphics has supplied a canvas.
     */
    public void ClearFast(int color) {
        if (this.destDC != null) {
            Paint paint = new Paint(1);
            paint.setColor(color);
            this.destDC.clipRect(0, 0, this.SCRW, this.SCRH);
            this.destDC.drawRect(new Rect(0, 0, this.SCRW, this.SCRH), paint);
        }
    }

    /**
     * Fails without loading when no slot is free, the index is out of range or already in use, or
     * the asset does not decode. On a decode failure, both the slot and the index are freed again.
     */
    public boolean LoadFromFile(String fileName, int index) {
        Log.e("fn" + fileName, "fn" + fileName);
        int slot = 0;
        while (slot < MAXIMG && this.imgdata[slot].index != MAXIMG) {
            ++slot;
        }
        if (slot >= MAXIMG) return false;
        if (index >= MAXINDEX) return false;
        if (this.idx[index] != MAXIMG) return false;
        System.gc();
        this.idx[index] = slot;
        this.imgdata[slot].index = (short)index;
        // A placeholder size, used until the bitmap's real size is known.
        this.imgdata[slot].w = 10;
        this.imgdata[slot].h = 10;
        Log.e("Loading Image:", "" + index);
        try {
            InputStream inputStream = this.mRes.getAssets().open(fileName);
            this.imgdata[slot].img = BitmapFactory.decodeStream(inputStream, null, this.options);
            inputStream.close();
        }
        catch (Exception exception) {
            System.out.println("....exception[" + fileName + "]:" + index);
        }
        if (this.imgdata[slot].img == null) {
            this.imgdata[slot].index = MAXIMG;
            this.idx[index] = MAXIMG;
            return false;
        }
        Log.e("Loaded Image:", "" + index);
        // Sizes are kept as shorts, which holds any dimension up to 32767.
        this.imgdata[slot].w = (short)this.imgdata[slot].img.getWidth();
        this.imgdata[slot].h = (short)this.imgdata[slot].img.getHeight();
        this.imgdata[slot].angle = 0;
        this.imgdata[slot].bTextLoaded = false;
        return true;
    }

    /**
     * Follows the same steps as LoadFromFile, but reads a raw resource instead of an asset.
     */
    public boolean LoadFromRes(int resId, int index) {
        int slot = 0;
        while (slot < MAXIMG && this.imgdata[slot].index != MAXIMG) {
            ++slot;
        }
        if (slot >= MAXIMG) return false;
        if (index >= MAXINDEX) return false;
        if (this.idx[index] != MAXIMG) return false;
        System.gc();
        this.idx[index] = slot;
        this.imgdata[slot].index = (short)index;
        this.imgdata[slot].w = 10;
        this.imgdata[slot].h = 10;
        Log.e("Loading Image:", "" + index);
        try {
            InputStream inputStream = this.mRes.openRawResource(resId);
            this.imgdata[slot].img = BitmapFactory.decodeStream(inputStream, null, this.options);
            inputStream.close();
        }
        catch (Exception exception) {
            System.out.println("....exception:" + index);
        }
        if (this.imgdata[slot].img == null) {
            this.imgdata[slot].index = MAXIMG;
            this.idx[index] = MAXIMG;
            return false;
        }
        Log.e("Loaded Image:", "" + index);
        this.imgdata[slot].w = (short)this.imgdata[slot].img.getWidth();
        this.imgdata[slot].h = (short)this.imgdata[slot].img.getHeight();
        this.imgdata[slot].angle = 0;
        this.imgdata[slot].bTextLoaded = false;
        return true;
    }

    /**
     * Call this once per load, on the GL thread: it expects the decoded bitmap, and it recycles
     * that bitmap after the upload.
     */
    public void InitTexture(GL10 gL10, int index) {
        int slot = this.idx[index];
        Log.e(this.TAG, "i:" + slot + " index:" + index);
        gL10.glGenTextures(1, this.imgdata[slot].tex, 0);
        gL10.glBindTexture(GL10.GL_TEXTURE_2D, this.imgdata[slot].tex[0]);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.imgdata[slot].img, 0);
        gL10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gL10.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        this.imgdata[slot].img.recycle();
        this.imgdata[slot].bTextLoaded = true;
        this.iImgStat[index] = 2;
    }

    public int _extend_gettexbyindex(int index) {
        // tex[0] stays 0 until InitTexture has run for this index.
        return this.imgdata[this.idx[index]].tex[0];
    }

    public void setBold(boolean value) {
        this.paint.setFakeBoldText(value);
    }

    public void setAntiAlias(boolean value) {
        this.paint.setAntiAlias(value);
    }

    public boolean isAntiAlias() {
        return this.paint.isAntiAlias();
    }

    public float setFontSize(float size) {
        // Returns the previous size so the caller can restore it.
        float oldSize = this.paint.getTextSize();
        this.paint.setTextSize(size);
        return oldSize;
    }

    public void SetTextShadow(boolean active, int color) {
        // A radius of 0 removes the shadow layer; when shown, the shadow always sits 1 pixel right
        // and 1 pixel down.
        float radius = active ? 1.0f : 0.0f;
        this.paint.setShadowLayer(radius, 1.0f, 1.0f, color);
    }

}
