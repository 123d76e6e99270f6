/*
 * Holds the two key handlers, the main ActionController and the OptionMenuState, and forwards key
 * events to whichever one is current. Creating the OptionMenuState here also sets that class's
 * static buttons and listener. switchToMenu and switchToMain only swap currentState.
 */
package unnamed;

public final class StateSwitcher {
    
	private static final UiHandle mainState;
	private static final UiHandle menuState;
	public static UiHandle currentState;
	
	static {
		mainState = new ActionController();
	    menuState = new OptionMenuState();
	    currentState = mainState;
	}
	
	public final static void switchToMenu() {
		currentState = menuState;
	}
	
	public final static void switchToMain() {
		currentState = mainState;
	}

	/**
	 * Основной обработчик клавиатурных событий: код клавиши и её состояние
	 * переводятся в код события для текущего состояния.
	 */
	public final static void dispatchKey(int key, int state) {	
		
		// Nothing is forwarded while the platform is inactive. States 1 and 0 send each key a
		// different code; for example key 16 gives 5 and 9. Any other state or key is dropped.
		if (Editor.platform.isActive()) {
			if (state == 1) {
				switch (key) {
					case 16:
						currentState.handleEvent(5);
						break;
					case 17:
						currentState.handleEvent(7);
						break;
					case 18:
						currentState.handleEvent(6);
						break;
					case 19:
						currentState.handleEvent(8);
						break;
					case 20:
						currentState.handleEvent(13);
						break;
					case 21:
						currentState.handleEvent(3);
						break;
					case 22:
						currentState.handleEvent(4);
						break;
					case 32:
						currentState.handleEvent(15);
						break;
				}
			} else if (state == 0) {
				switch (key) {
					case 16:
						currentState.handleEvent(9);
						break;
					case 17:
						currentState.handleEvent(11);
						break;
					case 18:
						currentState.handleEvent(10);
						break;
					case 19:
						currentState.handleEvent(12);
						break;
					case 20:
						currentState.handleEvent(14);
						break;
					case 21:
						currentState.handleEvent(1);
						break;
					case 22:
						currentState.handleEvent(2);
						break;
					case 32:
						currentState.handleEvent(16);
						break;
				}
			}
		}
	}
	
}
