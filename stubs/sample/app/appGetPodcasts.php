{"podcasts": [
  {"title": "Mañanas de radio", "url": "http://127.0.0.1:8765/podcast1.mp3"},
  {"title": "Noche de música", "url": "http://127.0.0.1:8765/podcast2.mp3"}
]}
