package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Resume button listener
 */
class ResumeListener extends ClickListener {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for ResumeListener class
     * @param game Reference to GameScreen class
     */
    ResumeListener(GameScreen game)	{
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        game.pauseTable.remove();
        // This guard keeps the pause button from being added twice.
        if (!game.stage.getActors().contains(game.pauseButton, true)) {
            game.stage.addActor(game.pauseButton);
        }
        // The stage is listed first so it sees each event before the gesture handler that aims the
        // spear and pans the view.
        Gdx.input.setInputProcessor(new InputMultiplexer(game.stage, game.gestureHandler));
    }
}
