package unnamed;

/**
 * While isActive returns false, StateSwitcher drops every key event.
 */
public interface Activity {

	void pause();
	void resume();
	void exitOnError();

	Controller getScreen();

	/**
	 * Возвращает текущий статус.
	 * 
	 * @return true - если активен - иначе false
	 */
	boolean isActive();
}
