package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.objects.JavelinStatus;

/**
 * Resets the javelin and restarts the level
 */
class ResetAndRestartListener extends ClickListener {
    /** Referring to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for ResetAndRestartListener class
     * @param game Reference to GameScreen class
     */
    ResetAndRestartListener(GameScreen game)	{
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Reset the javelin, if it hasn't already been done
        if (game.player.launched
                || game.player.status != JavelinStatus.NoStatus) {
            // needsReset lets the next touchDown grab the spear even though ready may be false.
            // The body is deactivated, so it stays out of the simulation until touchDown
            // reactivates it.
            game.player.needsReset	= true;
            game.player.grabbed = false;
            game.player.launched	= false;
            game.player.status	= JavelinStatus.NoStatus;
            game.player.body.setActive(false);
        }
        // Every overlay is removed because this can be pressed from the more-coming, pause, result or
        // fail view.
        game.moreComingImage.remove();
        game.pauseTable.remove();
        game.resultTable.remove();
        game.failTable.remove();
        game.levelEnded = false;
        if (!game.stage.getActors().contains(game.pauseButton, true)) {
            game.stage.addActor(game.pauseButton);
        }
        // Clearing comes before startLevel, and input is restored to stage plus gestures before
        // play resumes.
        game.clearLevel();
        Gdx.input.setInputProcessor(new InputMultiplexer(game.stage, game.gestureHandler));
        game.startLevel(game.world2, game.levelNumber);
    }
}
