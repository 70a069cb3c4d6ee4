/*
 * Handles the exit button on the level result overlay. It removes that overlay, clears levelEnded,
 * puts the pause button back, stops the birds track, clears the level and shows the episode screen
 * chosen by game.world2. Every step reads or writes fields held by GameScreen.
 */
package com.garsario.javelinhunt.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garsario.javelinhunt.ResourceManager;

/**
 * Exits from the level result screen to the world menu
 */
class ExitAfterWinListener extends ClickListener {
    /** Reference to GameScreen class */
    final GameScreen game;

    /**
     * Constructor for  ExitAfterWinListener class
     * @param game Reference to GameScreen class
     */
    ExitAfterWinListener(GameScreen game) {
        this.game = game;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        game.resultTable.remove();
        game.levelEnded = false;
        // The identity check (true) keeps the pause button from being added to the stage twice.
        if (!game.stage.getActors().contains(game.pauseButton, true)) {
            game.stage.addActor(game.pauseButton);
        }
        ResourceManager.getInstance().stopMusicTrack(ResourceManager.getInstance().getMusic("birds"));
        game.clearLevel();
        // Only world2 values 1 and 2 switch screens. Any other value leaves this screen current,
        // with the level already cleared.
        switch (game.world2) {
            case 1:
                game.game.setScreen(game.game.episode1Screen);
                break;
            case 2:
                game.game.setScreen(game.game.episode2Screen);
                break;
            default:
                break;
        }
    }

}
