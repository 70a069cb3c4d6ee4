package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Pause button listener
 */
class PauseListener extends ClickListener {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for PauseListener class
     * @param game Reference to GameScreen class
     */
    PauseListener(GameScreen game) {
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Input goes to the stage alone, so the gesture handler receives nothing while paused.
        // Aiming and view panning stop.
        game.stage.addActor(game.pauseTable);
        game.pauseButton.remove();
        Gdx.input.setInputProcessor(game.stage);
    }

}
