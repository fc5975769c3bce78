/*
 * Supplies the looping sprite sheet shown for each character style, choosing the texture, how many
 * frames to cut from it and where the loop restarts. The base constructor assigns characterStyle
 * before it calls getTextureId and getFrameCount to slice the sheet, so both choices follow the
 * style passed in. setLooping and setLoopStart only take effect later, when draw wraps frames past
 * the end.
 */
package com.oblalio.snipershooter.enemy;

import android.content.Context;

import com.oblalio.engine.graphics.Renderer;
import com.oblalio.snipershooter.free.R;
import com.oblalio.snipershooter.model.SpriteType;

public class DesperateAnimation extends SpriteAnimation {

    public DesperateAnimation(Context context, Renderer renderer, float radius, long startOffset, SpriteType characterStyle) {
        super(context, renderer, radius, startOffset, characterStyle);
        setLooping(true);

        // Once frames run past the end, draw maps frame n to n % (count - loopStart) + loopStart;
        // for the president, 15 frames with loopStart 3 send frame 15 to 15 % 12 + 3 = 6, while
        // the single-frame driver and ET friend stay on frame 0.
        if (this.characterStyle == SpriteType.st_president) {
            setLoopStart(3);
        } else if (this.characterStyle == SpriteType.st_driver) {
            setLoopStart(0);
        } else if (this.characterStyle == SpriteType.st_et_main) {
            setLoopStart(0);
        } else if (this.characterStyle == SpriteType.st_et_friend) {
            setLoopStart(0);
        } else if (this.characterStyle == SpriteType.st_gift_robber) {
            setLoopStart(0);
        } else if (this.characterStyle == SpriteType.st_easter_robber) {
            setLoopStart(0);
        } else {
            // Every other style replays from frame 16, including the 26-frame grinch and 21-frame
            // ak47; a 27-frame sheet sends frame 30 to 30 % 11 + 16 = 24.
            setLoopStart(16);
        }

    }

    @Override
    public int getTextureId() {
        // Styles not listed here, ak47 among them, fall back to the default running sheet.
        return this.characterStyle == SpriteType.st_sunglasses ? R.drawable.running_desperate_sunglasses_1024 :
                this.characterStyle == SpriteType.st_country ? R.drawable.running_desperate_country_1024 :
                        this.characterStyle == SpriteType.st_woman ? R.drawable.running_desperate_woman_1024 :
                                this.characterStyle == SpriteType.st_psy ? R.drawable.running_psy_1024 :
                                        this.characterStyle == SpriteType.st_psy_woman ? R.drawable.running_psy_woman_1024 :
                                                this.characterStyle == SpriteType.st_president ? R.drawable.desperate_president_1024 :
                                                        this.characterStyle == SpriteType.st_driver ? R.drawable.dying_driver_1024 :
                                                                this.characterStyle == SpriteType.st_lennon ? R.drawable.running_desperate_lennon_1024 :
                                                                        this.characterStyle == SpriteType.st_et_main ? R.drawable.et_main_1024 :
                                                                                this.characterStyle == SpriteType.st_et_friend ? R.drawable.et_friend_1024 :
                                                                                        this.characterStyle == SpriteType.st_grinch ? R.drawable.running_grinch_1024 :
                                                                                                this.characterStyle == SpriteType.st_gift_robber ? R.drawable.running_gift_robber_1024 :
                                                                                                        this.characterStyle == SpriteType.st_easter_robber ? R.drawable.running_easterrobber_1024 :
                                                                                                                this.characterStyle == SpriteType.st_coelho_fake ? R.drawable.running_coelhofake_1024 : R.drawable.running_desperate_1024;
    }

    @Override
    public int getFrameCount() {

        // Each count is the number of cells sliced from the sheet, read left to right in rows of
        // seven, so 27 frames take four rows of 7, 7, 7 and 6.
        int frames = 1;

        if (characterStyle == SpriteType.st_president) {
            frames = 15;
        } else if (characterStyle == SpriteType.st_driver) {
            frames = 1;
        } else if (characterStyle == SpriteType.st_ak47) {
            frames = 21;
        } else if (characterStyle == SpriteType.st_et_main) {
            frames = 5;
        } else if (characterStyle == SpriteType.st_et_friend) {
            frames = 1;
        } else if (characterStyle == SpriteType.st_grinch) {
            frames = 26;
        } else if (characterStyle == SpriteType.st_gift_robber) {
            frames = 8;
        } else if (characterStyle == SpriteType.st_easter_robber) {
            frames = 8;
        } else {
            frames = 27;
        }

        return frames;
    }

}
