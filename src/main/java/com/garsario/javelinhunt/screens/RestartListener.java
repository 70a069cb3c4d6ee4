package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Restart level button listener after a level ends
 */
class RestartListener extends ClickListener {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for RestartListener class
     * @param game Reference to GameScreen class
     */
    RestartListener(GameScreen game)	{
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        game.resultTable.remove();
        game.levelEnded = false;
        if (!game.stage.getActors().contains(game.pauseButton, true)) {
            game.stage.addActor(game.pauseButton);
        }
        // The level is cleared before startLevel, so the replay of the same world2 and levelNumber
        // is built on an emptied level.
        game.clearLevel();
        // This restores the stage plus gesture handling that pausing had narrowed to the stage
        // alone.
        Gdx.input.setInputProcessor(new InputMultiplexer(game.stage, game.gestureHandler));
        game.startLevel(game.world2, game.levelNumber);
    }
}
