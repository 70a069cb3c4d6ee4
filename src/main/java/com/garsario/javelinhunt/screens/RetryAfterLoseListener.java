package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Restarts the level after failing it
 */
class RetryAfterLoseListener extends ClickListener {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for RetryAfterLoseListener class
     * @param game Reference to GameScreen class
     */
    RetryAfterLoseListener(GameScreen game)	{
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        game.failTable.remove();
        game.levelEnded = false;
        if (!game.stage.getActors().contains(game.pauseButton, true)) {
            game.stage.addActor(game.pauseButton);
        }
        // The failed level is cleared and restarted with the same world2 and levelNumber.
        game.clearLevel();
        // Stage and gestures are both re-enabled so the replay can be aimed.
        Gdx.input.setInputProcessor(new InputMultiplexer(game.stage, game.gestureHandler));
        game.startLevel(game.world2, game.levelNumber);
    }

}
