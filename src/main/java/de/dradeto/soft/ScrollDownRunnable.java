package de.dradeto.soft;

/** Объект, который сдвигает прокрутку
	 * представления на 20 пикселей.*/
	class ScrollDownRunnable implements Runnable {
		final Portal portal;
		ScrollDownRunnable(Portal portal){
			this.portal = portal;
		}
		@Override
		public void run() {
			Portal.getScrollView(portal).scrollBy(0, -20);
		}
		
	}
