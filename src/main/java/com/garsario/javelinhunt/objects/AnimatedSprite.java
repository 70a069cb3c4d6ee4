/*
 * A sprite that steps through a numbered run of atlas regions and swaps its own texture region as
 * time passes. The constructor loads frames 0 to animationFrames-1 under one region name. play and
 * stop gate update, which adds each delta and advances one frame once more than frameDuration has
 * built up. The flip flags are kept so that every frame swap flips the new region the same way.
 */
package com.garsario.javelinhunt.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimatedSprite extends Sprite
{
    protected float stateTime;
    protected float frameDuration;
    protected int frameIndex;
    protected boolean playing;
    protected boolean looping;
    protected boolean flipX;
    protected boolean flipY;
    protected TextureAtlas.AtlasRegion[] frames;
    protected final TextureAtlas atlas;

    public AnimatedSprite(TextureAtlas atlas, String regionName, int animationFrames)
    {
        super(atlas.findRegion(regionName, 0));
        this.atlas = atlas;
        this.frameDuration = 1f;
        this.playing = false;
        this.looping = true;
        this.flipX = false;
        this.flipY = false;
        frames = new TextureAtlas.AtlasRegion[animationFrames];
        for (int i = 0; i < animationFrames; i++)
            frames[i] = this.atlas.findRegion(regionName, i);
        frameIndex = 0;
    }

    public void setFps(int fps)
    {
        // At 16 fps each frame lasts 0.0625 s; an fps of zero gives infinity in float division, so
        // frames never advance.
        this.frameDuration = 1f / fps;
    }

    public void setLooping(boolean loop)
    {
        looping = loop;
    }

    public void play()
    {
        playing = true;
        stateTime = 0f;
    }

    public void stop()
    {
        playing = false;
        stateTime = 0f;
    }

    public void reset()
    {
        stop();
        frameIndex = 0;
    }

    public void update(float delta)
    {
        if(playing)
        {
            stateTime += delta;
            // Time beyond frameDuration is dropped, so at 60 fps with 0.0625 s a frame advances
            // every fourth update (4 × 0.0167 ≈ 0.067). A non-looping run of 4 frames shows 1, 2,
            // 3, then resets to frame 0 and clears playing.
            if(stateTime > frameDuration)
            {
                stateTime = 0f;
                frameIndex++;
                if(frameIndex >= frames.length)
                {
                    if(!looping)
                        reset();
                    else
                        frameIndex = 0;
                }
                setRegion(frames[frameIndex]);
            }
        }
    }

    @Override
    public void setRegion(TextureRegion region)
    {
        // A freshly set region is unflipped, so the stored flags are applied again after each
        // swap.
        super.setRegion(region);
        super.flip(flipX, flipY);
    }

    @Override
    public void flip(boolean x, boolean y)
    {
        flipX = x;
        flipY = y;

        super.flip(flipX, flipY);
    }


}
