package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ClickListener;

/**
 * Resume button listener
 */
class ResumeListener implements ClickListener {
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
    public void	click(Actor	actor, float x, float y) {
        game.stage.removeActor(game.pauseTable);
        // This guard keeps the pause button from being added twice.
        if (!game.stage.getActors().contains(game.pauseButton)) {
            game.stage.addActor(game.pauseButton);
        }
        // The stage is listed first so it sees each event before the gesture handler that aims the
        // spear and pans the view.
        Gdx.input.setInputProcessor(new InputMultiplexer(game.stage, game.gestureHandler));
    }
}
